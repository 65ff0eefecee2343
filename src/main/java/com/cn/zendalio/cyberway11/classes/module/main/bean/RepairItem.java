/*
 * Describes one node of a repair item tree: its id, its name, whether it is a parent, a numeric
 * form type, its child nodes and, for a leaf, its list of faults. Children use the nested ItemList
 * type, which nests itself to any depth but carries no form type or faults. MalfunctionList holds
 * an id and a name for each fault.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/** Node of the repair item tree, with the faults of a leaf. */
public class RepairItem {
    private String id;
    private String name;
    private boolean parent;
    /**
     * An int here, while RepairBean keeps formType as a String.
     */
    private int formType;
    private List<ItemList> children;
    private List<MalfunctionList> malfunctionList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isParent() {
        return parent;
    }

    public int getFormType() {
        return formType;
    }

    public List<ItemList> getChildren() {
        return children;
    }

    public List<MalfunctionList> getMalfunctionList() {
        return malfunctionList;
    }

    public static class ItemList {
        private String id;
        private String name;
        private boolean parent;
        private List<ItemList> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isParent() {
            return parent;
        }

        public List<ItemList> getChildren() {
            return children;
        }
    }

    public static class MalfunctionList {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
