/*
 * Loads motion-gesture defaults from XML config files and writes single items to the motion
 * content provider. loadMotionConfigs picks a hn_motion_config.xml through HwCfgFilePolicy or
 * fixed fallback paths, then parseMotionConfigFile walks it and hands each start tag to
 * parseMotionItem. loadFingerJointConfig and loadEasyWakeUpConfig find their files through
 * findConfigFile and run the same pull-parser loop with their own per-tag handlers. Those handlers
 * also store default packages through MotionUtils while parsing. The class keeps no instance
 * state, and the static path fields are only read here.
 */
package com.hihonor.motionsettings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Xml;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.android.motiondetection.MRUtils;

import feature.DeviceCapability;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MotionConfigReader {
    /**
     * Parsed last in the fallback branch of loadMotionConfigs, so when this file exists its items
     * replace those read from SYSTEM_MAGIC_CONFIG_FILE.
     */
    private static String DATA_CUST_CONFIG_FILE = "/data/cust/xml/hn_motion_config.xml";
    private static String SYSTEM_MAGIC_CONFIG_FILE = "/system/magic/base/xml/hn_motion_config.xml";
    /**
     * Fallback directories for findConfigFile, tried in this order only after the policy list
     * yields no existing file.
     */
    private static String DATA_CUST_XML_DIR = "/data/cust/xml";
    private static String SYSTEM_ETC_XML_DIR = "/system/etc/xml";

    /**
     * Returns the path of the first existing candidate for fileName, or null. It asks
     * HwCfgFilePolicy for "xml/" + fileName and walks the list from the end, then tries
     * DATA_CUST_XML_DIR and SYSTEM_ETC_XML_DIR. For example, with three policy entries where index
     * 2 is missing and index 1 exists, index 1's path is returned.
     */
    private static String findConfigFile(String fileName) {
        ArrayList<File> configFiles;
        String filePath = "xml/" + fileName;

        try {
            configFiles = HwCfgFilePolicy.getCfgFileList(filePath, 0);
        } catch (NoClassDefFoundError e) {
            MotionLog.e("HwXmlParse", "NoClassDefFoundError:" + e.getClass());
            // An empty list lets the directory fallbacks below still run when the policy class is
            // absent at runtime.
            configFiles = new ArrayList<>(10);
        }

        if ((configFiles != null) && (configFiles.size() > 0)) {
            MotionLog.d("HwXmlParse",
                    "getHwCfgFileList, files.size = " + configFiles.size());

            // Take the last existing file of the list
            int size = configFiles.size();
            // Pre-decrement visits indices size-1 down to 0, so a size of 3 checks 2, 1, 0 and
            // stops at -1. Null entries are skipped.
            while (--size >= 0) {
                File targetFile = configFiles.get(size);
                if (null != targetFile && targetFile.exists()) {
                    return targetFile.getPath();
                }
            }
        }

        File targetFile = new File(DATA_CUST_XML_DIR, fileName);
        if (targetFile.exists()) {
            return targetFile.getPath();
        }

        targetFile = new File(SYSTEM_ETC_XML_DIR, fileName);
        if (targetFile.exists()) {
            return targetFile.getPath();
        }

        // Null tells both load methods to return an empty list without opening any file.
        return null;
    }

    /**
     * Prefers the policy-selected file. If that file is null, missing, or the policy class fails,
     * it tries the two fixed paths. Each parse replaces configList rather than merging into it, so
     * when both fixed files exist only the DATA_CUST_CONFIG_FILE items are returned. When nothing
     * exists, the result is an empty list, never null.
     */
    public static ArrayList<MotionItem> loadMotionConfigs() {
        File targetFile = null;
        ArrayList<MotionItem> configList = new ArrayList<>(10);
        try {
            targetFile = HwCfgFilePolicy.getCfgFile("xml/hn_motion_config.xml", 0);
            if ((targetFile != null) && (targetFile.exists())) {
                configList = parseMotionConfigFile(targetFile);
            }else{
                MotionLog.i("HwXmlParse", "HwCfgFilePolicy file not exists.");
            }
        } catch (NoClassDefFoundError e) {
            MotionLog.e("HwXmlParse", "class HwCfgFilePolicy not found error");
        } catch (Exception e) {
            MotionLog.e("HwXmlParse", "class HwCfgFilePolicy exception");
        }
        // Also reached when getCfgFile threw before assigning targetFile, because targetFile is
        // then still null.
        if (targetFile == null || !targetFile.exists()) {
            MotionLog.i("HwXmlParse", "get config file without HwCfgPolicy.");
            targetFile = new File(SYSTEM_MAGIC_CONFIG_FILE);
            if (targetFile.exists()) {
                configList = parseMotionConfigFile(targetFile);
            } else {
                MotionLog.i("HwXmlParse", SYSTEM_MAGIC_CONFIG_FILE + " not exists.");
            }
            // Runs even when the system file was parsed, so a customisation file overrides it
            // completely.
            targetFile = new File(DATA_CUST_CONFIG_FILE);
            if (targetFile.exists()) {
                configList = parseMotionConfigFile(targetFile);
            } else {
                MotionLog.i("HwXmlParse", DATA_CUST_CONFIG_FILE + " not exists.");
            }
        }
        return configList;
    }

    /**
     * Returns an empty list for a null or missing file. On a parse or I/O error it returns the
     * items collected before the failure, because parseMotionItem appends into configList as it
     * goes.
     */
    public static ArrayList<MotionItem> parseMotionConfigFile(File configFile) {
        ArrayList<MotionItem> configList = new ArrayList<>(10);
        if (configFile == null || !configFile.exists()) {
            return configList;
        }
        FileInputStream configStream = null;
        try {
            configStream = new FileInputStream(configFile);
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(configStream, "UTF-8");
            int eventType = xmlParser.getEventType();
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        MotionLog.i("HwXmlParse", "Start parse hw_motion_config");
                        break;
                    case XmlPullParser.START_TAG:
                        parseMotionItem(configList, xmlParser);
                        break;
                    default:
                        break;
                }
                // The END_DOCUMENT check comes after next(), so that event never reaches the
                // switch. Only events after the first come from next().
                eventType = xmlParser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            MotionLog.i("HwXmlParse", "End parse hn_motion_config");
        } catch (FileNotFoundException e) {
            MotionLog.e("HwXmlParse", "hn_motion_config.xml FileNotFoundException");
        } catch (XmlPullParserException e) {
            MotionLog.e("HwXmlParse", "hn_motion_config.xml XmlPullParserException");
        } catch (IOException e) {
            MotionLog.e("HwXmlParse", "hn_motion_config.xml IOException");
        } catch (NumberFormatException e) {
            MotionLog.e("HwXmlParse", "hn_motion_config.xml NumberFormatException");
        } finally {
            // Closing in finally releases the stream on both the normal path and the
            // caught-exception path.
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException e) {
                    MotionLog.e("HwXmlParse", "hn_motion_config.xml IOException");
                }
            }
        }
        return configList;
    }

    /**
     * Handles only two tag names and ignores all other tags. FingerJointMotion becomes a
     * MotionSettingDefault appended to valueItem. FingerJointMotionPkg is not added to the list;
     * instead its name and value are saved as a default package through MotionUtils using context.
     */
    private static void parseFingerJointItem(Context context, List<MotionSettingDefault> valueItem, XmlPullParser xmlParser) {
        if ("FingerJointMotion".equals(xmlParser.getName())) {
            String name = xmlParser.getAttributeValue(null, "name");
            int support = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "support"));
            int value = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "value"));
            MotionSettingDefault item = new MotionSettingDefault(name, support, value);
            valueItem.add(item);
        }
        if ("FingerJointMotionPkg".equals(xmlParser.getName())) {
            String name = xmlParser.getAttributeValue(null, "name");
            String defaultPkg = xmlParser.getAttributeValue(null, "value");
            MotionUtils.saveFingerJointDefaultPackage(context, name, defaultPkg);
        }
    }

    /**
     * Converts one start tag into a MotionItem, when the tag is a known one. hnmotion gives type 1
     * with value, support and enable read from attributes. hnmotion_func gives type 2, but support
     * is never read for it, so it stays 0. Other tags add nothing.
     */
    private static void parseMotionItem(ArrayList<MotionItem> configList, XmlPullParser xmlParser) {
        int value = 0;
        String name = "";
        int support = 0;
        int enable = -1;
        MotionItem motionItem;
        if ("hnmotion".equals(xmlParser.getName())) {
            name = xmlParser.getAttributeValue(null, "name");
            value = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "value"));
            support = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "support"));
            enable = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "enable"));
            motionItem = new MotionItem(1, name, value, support, enable);
            configList.add(motionItem);
        }
        if ("hnmotion_func".equals(xmlParser.getName())) {
            name = xmlParser.getAttributeValue(null, "name");
            value = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "value"));
            enable = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "enable"));
            // Drops motion_pickup_wakeup_device unless the device reports the pickup-wakeup
            // capability. Every other name passes this check.
            if (!"motion_pickup_wakeup_device".equals(name) || DeviceCapability.isPickupWakeupDevice()) {
                if ("motion_triple_finger_shot".equals(name) && !DeviceCapability.isInternalVersion()) {
                    MotionLog.e("HwXmlParse", "triple finger shot, need open in internal");
                    // On builds that are not internal, triple finger shot is stored with enable
                    // forced to 1, whatever the XML said.
                    enable = 1;
                }
                motionItem = new MotionItem(2, name, value, support, enable);
                configList.add(motionItem);
                String logMessage = "---readXml--" + "name = " + name + "--value = " + value +
                        "--support = " + support +
                        "--enable = " + enable;
                MotionLog.d("HwXmlParse", logMessage);
                return;
            }
            // Reached only for a pickup-wakeup item skipped on a device without that capability.
            // The item is logged but not added.
            String logMessage =
                    "---readXml--name = " + name + "--value = " + value + "--enable = " + enable;
            MotionLog.d("HwXmlParse", logMessage);

        } else {
            String logMessage = "---readXml--" + "name = " + name +
                    "--value = " + value +
                    "--support = " + support +
                    "--enable = " + enable;

            MotionLog.d("HwXmlParse", logMessage);
        }

    }

    /**
     * Returns true only when MRUtils reports -1 as the enable state for the item's name. A null
     * context or item gives false rather than an exception.
     */
    public static boolean isMotionDisabled(Context context, MotionItem item) {
        if (context == null || item == null) {
            return false;
        }
        if (-1 == MRUtils.getMotionEnableState(context, item.getName())) {
            return true;
        }
        return false;
    }

    /**
     * Inserts name, value, type, enable and support as one row at MotionUtils.MOTION_PROVIDER_URI
     * and returns the resulting Uri. It returns null when either argument is null or when any
     * exception is thrown along the way.
     */
    public static Uri saveMotionConfig(Context context, MotionItem item) {
        Uri ret = null;
        if (context == null || item == null)
            return ret;
        try {
            ContentValues values = new ContentValues();
            values.put("name", item.getName());
            values.put("value", item.getValue());
            values.put("type", item.getType());
            values.put("enable", item.getEnable());
            values.put("support", item.getSupport());
            // Triple finger shot is also mirrored into Settings.System under its own name, holding
            // its enable value, before the provider insert. A failure in this step skips the
            // insert, because both share one try block.
            if ("motion_triple_finger_shot".equals(item.getName())) {
                boolean isSaved = Settings.System.putInt(context.getContentResolver(),
                        item.getName(),
                        item.getEnable());
                String logMessage = "set preference state to settings when preBoot -- " +
                        "prefKey: " + item.getName() +
                        " prefState: " + item.getEnable() +
                        " isHasSet: " + isSaved;

                MotionLog.i("HwXmlParse", logMessage);
            }
            ContentResolver resolver = context.getContentResolver();
            ret = resolver.insert(MotionUtils.MOTION_PROVIDER_URI, values);
        } catch (Exception e) {
            String logMessage = ("saveMotionConfig error ") + e;
            MotionLog.e("HwXmlParse", logMessage);
        }
        return ret;
    }

    /**
     * Mirrors parseFingerJointItem for wake-up gestures. EasyWakeUpMotion adds a MotionValueItem,
     * which also carries flag and keycode attributes. EasyWakeUpMotionPkg only saves a default
     * package through MotionUtils. All other tags are ignored.
     */
    private static void parseEasyWakeUpItem(Context context, List<MotionValueItem> valueItem, XmlPullParser xmlParser) {
        if ("EasyWakeUpMotion".equals(xmlParser.getName())) {
            String name = xmlParser.getAttributeValue(null, "name");
            int support = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "support"));
            int value = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "value"));
            int flag = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "flag"));
            int keycode = MotionUtils.parseIntOrMin(xmlParser.getAttributeValue(null, "keycode"));
            MotionValueItem item = new MotionValueItem(name, support, value, flag, keycode);
            valueItem.add(item);
        }
        if ("EasyWakeUpMotionPkg".equals(xmlParser.getName())) {
            String name = xmlParser.getAttributeValue(null, "name");
            String defaultPkg = xmlParser.getAttributeValue(null, "value");
            MotionUtils.saveWakeUpDefaultPackage(context, name, defaultPkg);
        }
    }

    /**
     * Loads finger-joint defaults from hn_fingerjointinit_config.xml as located by findConfigFile.
     * If no file is found, it returns an empty list. context is passed down so that package tags
     * can be saved while the file is parsed. On an error, the items read before it are still
     * returned.
     */
    public static List<MotionSettingDefault> loadFingerJointConfig(Context context) {
        String TAG = "HwXmlParse";
        List<MotionSettingDefault> configList = new ArrayList<>(10);
        String path = findConfigFile("hn_fingerjointinit_config.xml");
        if (path == null) {
            return configList;
        }
        FileInputStream configStream = null;
        try {
            File configFile = new File(path);
            configStream = new FileInputStream(configFile);
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(configStream, "UTF-8");
            int eventType = xmlParser.getEventType();
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        MotionLog.i(TAG, "Start parse FingerJoint Default Value");
                        break;
                    case XmlPullParser.START_TAG:
                        parseFingerJointItem(context, configList, xmlParser);
                        break;
                    default:
                        break;
                }
                eventType = xmlParser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            MotionLog.i(TAG, "End parse FingerJoint Config.");
        } catch (FileNotFoundException e) {
            MotionLog.e(TAG, "hn_fingerjointinit_config.xml FileNotFoundException");
        } catch (XmlPullParserException e) {
            MotionLog.e(TAG, "hn_fingerjointinit_config.xml XmlPullParserException");
        } catch (IOException e) {
            MotionLog.e(TAG, "hn_fingerjointinit_config.xml IOException");
        } catch (NumberFormatException e) {
            MotionLog.e(TAG, "hn_fingerjointinit_config.xml NumberFormatException");
        } finally {
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException e) {
                    MotionLog.e(TAG, "hn_fingerjointinit_config.xml IOException");
                }
            }
        }
        return configList;
    }

    /**
     * Same flow as loadFingerJointConfig, but for hn_easywakeupmotion_config.xml, with
     * parseEasyWakeUpItem handling each start tag.
     */
    public static List<MotionValueItem> loadEasyWakeUpConfig(Context context) {
        String TAG = "HwXmlParse";
        List<MotionValueItem> configList = new ArrayList<>(10);
        String path = findConfigFile("hn_easywakeupmotion_config.xml");
        if (path == null) {
            return configList;
        }
        FileInputStream configStream = null;
        try {
            File configFile = new File(path);
            configStream = new FileInputStream(configFile);
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(configStream, "UTF-8");
            int eventType = xmlParser.getEventType();
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        MotionLog.i(TAG, "Start parse WakeUp Default Value");
                        break;
                    case XmlPullParser.START_TAG:
                        parseEasyWakeUpItem(context, configList, xmlParser);
                        break;
                    default:
                        break;
                }
                eventType = xmlParser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            MotionLog.i(TAG, "End parse HwEasyWakeUp Config.");
        } catch (FileNotFoundException e) {
            MotionLog.e(TAG, "hn_easywakeupmotion_config.xml FileNotFoundException");
        } catch (XmlPullParserException e) {
            MotionLog.e(TAG, "hn_easywakeupmotion_config.xml XmlPullParserException");
        } catch (IOException e) {
            MotionLog.e(TAG, "hn_easywakeupmotion_config.xml IOException");
        } catch (NumberFormatException e) {
            MotionLog.e(TAG, "hn_easywakeupmotion_config.xml NumberFormatException");
        } finally {
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException e) {
                    MotionLog.e(TAG, "hn_easywakeupmotion_config.xml IOException");
                }
            }
        }
        return configList;
    }
}
