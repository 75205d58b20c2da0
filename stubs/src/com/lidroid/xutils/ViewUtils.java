// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/** Fills @ViewInject fields and binds @OnClick methods by reflection. */
public class ViewUtils {
	private interface Finder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		inject(activity, new Finder() {
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View root) {
		inject(handler, new Finder() {
			public View find(int id) {
				return root == null ? null : root.findViewById(id);
			}
		});
	}

	private static void inject(final Object handler, Finder finder) {
		for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					// A view that is not found sets the field to null here, and a failure throws.
					// xUtils leaves the field unchanged when the view is missing and only logs
					// errors.
					f.set(handler, finder.find(vi.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot inject " + f, e);
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) {
					continue;
				}
				m.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					public void onClick(View v) {
						try {
							if (m.getParameterTypes().length == 0) {
								m.invoke(handler);
							} else {
								m.invoke(handler, v);
							}
						} catch (InvocationTargetException e) {
							Throwable t = e.getCause();
							if (t instanceof Error) {
								throw (Error) t;
							}
							throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException("cannot call " + m, e);
						}
					}
				};
				for (int id : oc.value()) {
					View v = finder.find(id);
					if (v != null) {
						v.setOnClickListener(listener);
					}
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")
				|| n.startsWith("javax.") || n.startsWith("com.android.");
	}
}
