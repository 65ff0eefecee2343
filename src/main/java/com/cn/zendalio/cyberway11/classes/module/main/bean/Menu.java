/*
 * Two-level menu tree: a Menu has a code and nodes, and each Node has a code, text, an icon and
 * child nodes. Only ChildNode implements Serializable, so a single child can be serialized on its
 * own, but Menu and Node cannot. Every field is read-only.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A menu group from the server (stored under "sp_menu_key"): its nodes and their child nodes. */
public class Menu {
    private String code;
    private ArrayList<Node> nodes;

    public String getCode() {
        return code;
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }

    public static class Node {
        private String code;
        private String text;
        private String icon;
        /**
         * Stays null for a node whose children were not filled in.
         */
        private ArrayList<ChildNode> nodes;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public ArrayList<ChildNode> getNodes() {
            return nodes;
        }
    }

    public static class ChildNode implements Serializable {
        private String code;
        private String text;
        private String icon;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }
    }
}
