/*
 * Sends a one-time usage event for each component name to a platform event service that is reached
 * only through reflection, so missing classes or methods end in a logged error.
 * reportComponentOnce first reads a system property to decide whether reporting is allowed. It
 * then builds an event carrying the package name, the component name and a fixed type, and hands
 * it to a static report method. On SDK levels below 31 the reflected class names may first be
 * replaced by string values read from a constants holder. Shared static state records which
 * components were handled and caches the package name.
 */
package app.compat;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import app.reflect.ReflectUtils;

public class HiEventReporter {
    private static final String TAG = "HnHieventUtil";

    /**
     * Passed as the only constructor argument of every event built below.
     */
    private static final int HIVIEW_V2_APP_ID = 990029999;

    /**
     * Filled lazily by getCachedPackageName; null or empty means it has not been read yet.
     */
    private static String sPackageName = null;

    /**
     * The class names are non-final because reportComponentOnce may overwrite them from the
     * constants holder, and later calls reuse whatever was last written.
     */
    private static String CLASS_NAME_SYSTEMPROPERTIESEX = "com.hihonor.android.os.SystemPropertiesEx";

    private static String CLASS_NAME_HIEVENT = "com.hihonor.android.app.HiEvent";

    private static String CLASS_NAME_HIVIEW = "com.hihonor.android.app.HiView";

    /**
     * Component names already handled; a name is added after any attempt, whether it succeeded or
     * failed, so failed reports are not retried.
     */
    private static Set sReportedComponents = new HashSet();

    /**
     * Only ever set to true and never reset, so once one property read passes, later calls report
     * even if a later read fails.
     */
    private static boolean sIsReportAllowed = false;

    public static void reportComponentOnce(Context context, String componentName) {
        // Below SDK 31 the property class name may be overridden; a missing or non-string constant
        // leaves the current value in place.
        if (Build.VERSION.SDK_INT < 31) {
            Object className = ReflectUtils.getConstant(null, "CLASS_NAME_SYSTEMPROPERTIESEX", "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
            if (className instanceof String) {
                CLASS_NAME_SYSTEMPROPERTIESEX = (String) className;
            }
        }

        // Reporting is only allowed when the log system user type is neither 1 nor 6
        try {
            // Calls a static getInt(String, int) with 0 as the default argument, and 0 is neither
            // of the blocked values.
            int userType = (Integer) Class.forName(CLASS_NAME_SYSTEMPROPERTIESEX).getMethod("getInt", String.class, Integer.TYPE).invoke(null, "ro.logsystem.usertype", 0);
            if (userType != 1 && userType != 6) {
                sIsReportAllowed = true;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Can't get class for SystemPropertiesEx.");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Can't get method for SystemPropertiesEx.");
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Can't get access for SystemPropertiesEx.");
        }

        // Any reflection failure above leaves the flag unchanged, so on a first call that fails,
        // reporting is skipped.
        if (!sIsReportAllowed) {
            return;
        }

        // Repeated names return here without building an event.
        if (!sReportedComponents.contains(componentName)) {
            if (Build.VERSION.SDK_INT < 31) {
                Object hiEventClassName = ReflectUtils.getConstant(null, "CLASS_NAME_HIEVENT", "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
                if (hiEventClassName instanceof String) {
                    CLASS_NAME_HIEVENT = (String) hiEventClassName;
                }

                Object hiViewClassName = ReflectUtils.getConstant(null, "CLASS_NAME_HIVIEW", "com.hihonor.uikit.hncompatibletools.utils.NameConstants");
                if (hiViewClassName instanceof String) {
                    CLASS_NAME_HIVIEW = (String) hiViewClassName;
                }
            }

            StringBuilder message;
            try {
                Class hiEventClass = Class.forName(CLASS_NAME_HIEVENT);
                // The event is built with the single-int constructor; putString and putInt then
                // fill three fields before the static report call receives it.
                Object hiEvent = hiEventClass.getConstructor(Integer.TYPE).newInstance(HIVIEW_V2_APP_ID);
                Method putString = hiEventClass.getMethod("putString", String.class, String.class);
                Method putInt = hiEventClass.getMethod("putInt", String.class, Integer.TYPE);
                putString.invoke(hiEvent, "packageName", getCachedPackageName(context));
                putString.invoke(hiEvent, "componentName", componentName);
                // This path always sends componentType 0.
                putInt.invoke(hiEvent, "componentType", 0);
                Class hiViewClass = Class.forName(CLASS_NAME_HIVIEW);
                hiViewClass.getMethod("report", hiEventClass).invoke(null, hiEvent);
            } catch (ClassNotFoundException e) {
                message = new StringBuilder();
                message.append("Can't get class for hiview : ");
                message.append(CLASS_NAME_HIVIEW);
                Log.e(TAG, message.toString());
            } catch (NoSuchMethodException e) {
                message = new StringBuilder();
                message.append("Can't get method for hiview : ");
                message.append(CLASS_NAME_HIVIEW);
                Log.e(TAG, message.toString());
            } catch (IllegalAccessException | InvocationTargetException e) {
                message = new StringBuilder();
                message.append("Can't get access for hiview : ");
                message.append(CLASS_NAME_HIVIEW);
                Log.e(TAG, message.toString());
            } catch (InstantiationException e) {
                message = new StringBuilder();
                message.append("Can't get instantiation for hiview : ");
                message.append(CLASS_NAME_HIVIEW);
                Log.e(TAG, message.toString());
            } finally {
                // The finally block runs after success, after every caught failure and after
                // unchecked exceptions, so the name is recorded and this line is logged each time.
                Log.i(TAG, "First report finish.");
                sReportedComponents.add(componentName);
            }
        }
    }

    /**
     * Reads the package name from the context only while the cache is null or empty, so the
     * context must be non-null on that first read.
     */
    private static String getCachedPackageName(Context context) {
        if (sPackageName == null || "".equals(sPackageName)) {
            sPackageName = context.getPackageName();
        }

        return sPackageName;
    }
}
