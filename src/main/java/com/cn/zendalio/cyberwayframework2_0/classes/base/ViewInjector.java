/*
 * Builds an annotated screen's view and then fills its view fields. createView reads the runtime
 * class's @Layout and, when @Head is also present, stacks the head above the content in a vertical
 * LinearLayout. inject walks the class chain, stores the view found for each @Id field, and
 * attaches a click listener for those also marked @Click. inject needs a root that already holds
 * the ids, such as the view createView returned. A named click handler is looked up by reflection
 * only when the click happens, not during injection.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Shared by AppBaseActivity and AppBaseFragment: builds @Head + @Layout and wires @Id and @Click fields. */
class ViewInjector {

    /** The @Layout view, under the @Head view when there is one; null without @Layout. */
    static View createView(Object target, LayoutInflater inflater, ViewGroup container) {
        // The annotation is read from the runtime class, so a subclass's own @Layout is the one
        // used.
        Layout layout = target.getClass().getAnnotation(Layout.class);
        if (layout == null) {
            return null;
        }
        Head head = target.getClass().getAnnotation(Head.class);
        if (head == null) {
            // The container supplies layout params, but the view is not attached to it (false), so
            // the caller adds it.
            return inflater.inflate(layout.value(), container, false);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View top = inflater.inflate(head.value(), root, false);
        root.addView(top);
        View content = inflater.inflate(layout.value(), root, false);
        // Height 0 with weight 1 gives the content all the height the head leaves: in a 1000 px
        // root with a 120 px head, the content gets 880 px.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Sets every @Id view field declared from target's class up to stop, then binds the @Click ones. */
    static void inject(final Object target, Class<?> stop, View root) {
        // The walk stops before stop, so that class and its ancestors are not scanned; a null stop
        // scans up to and including Object.
        for (Class<?> c = target.getClass(); c != null && c != stop; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Id id = f.getAnnotation(Id.class);
                // Annotated fields that are not of a View type are skipped, so f.set below can't
                // fail on a type mismatch.
                if (id == null || !View.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                // An id missing from the layout yields null, which is still stored in the field;
                // click binding is then skipped.
                View view = root.findViewById(id.value());
                try {
                    f.setAccessible(true);
                    f.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                Click click = f.getAnnotation(Click.class);
                if (click == null || view == null) {
                    continue;
                }
                // An empty handler name means the target itself must implement
                // View.OnClickListener, or this cast throws ClassCastException during inject.
                if (click.value().length() == 0) {
                    view.setOnClickListener((View.OnClickListener) target);
                } else {
                    final String name = click.value();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            call(target, name, v);
                        }
                    });
                }
            }
        }
    }

    private static void call(Object target, String name, View v) {
        try {
            // getMethod sees only public methods, inherited ones included, that take exactly one
            // View; a missing or non-public handler surfaces as a RuntimeException at click time.
            Method m = target.getClass().getMethod(name, View.class);
            m.invoke(target, v);
        } catch (InvocationTargetException e) {
            // A RuntimeException from the handler is rethrown as it is, so its type survives;
            // checked exceptions are wrapped.
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
