/*
 * Holds the app's operation configuration as a process-wide singleton. It downloads a config XML,
 * parses it into banner, webpage and text entries, shows the first eligible banner by downloading
 * its image, and carries out the action a chosen entry names. refreshConfig posts message 0 to
 * OperationHandler, which clears the lists and starts the download. ConfigDownloadListener then
 * calls parseConfig and commits download_config_success, which showFirstBanner requires before
 * dispatchBannerIfActive posts message 1 for the image. Flags and paths live in the "operation"
 * SharedPreferences, shared with the handler and listener through the package-private editor,
 * while the static ad fields and adReady are filled by AdDataCallback.
 */
package com.tencent.operation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.qqcamera.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*单例模式:管理多个需要动作配置的变量信息*/
public final class OperationConfig {
    private final static String TAG = OperationConfig.class.getSimpleName();

    //广告参数
    public static String adVersion;
    /**
     * These static fields hold the latest adButton entry as AdDataCallback copies it, one response
     * key per field (hoverPicUrl comes from picHoverUrl); they stay null until such a response
     * arrives.
     */
    public static String picUrl;
    public static String hoverPicUrl;
    public static String buttonText;
    public static String mode;
    public static String buttonUrl;
    public static String packageName;
    public static String miniVersion;
    public static String buttonFailUrl;
    public static String hot;

    //单例对象
    private static OperationConfig instance;

    //待保存的上下文对象
    protected Context mContext;

    //状态码：0表示下载config,1表示下载image
    int downloadState;

    //下载任务管理
    com.tencent.report.FileDownloadTask downloader;

    //消息处理句柄
    private Handler mHandler = new OperationHandler(this);

    //回调句柄
    ResultCallback callback;
    //文件下载监听器
    com.tencent.report.TaskListener downloadListener = new ConfigDownloadListener(this);

    //配置数据存储
    private SharedPreferences preferences;
    //数据保存
    SharedPreferences.Editor editor;

    //使用变量方式保存banner和content对象
    ArrayList banners;
    /**
     * Scratch map for the banner being parsed. Only OperationHandler clears it, before a config
     * download, so a key that a later banner omits keeps the value an earlier banner set.
     */
    HashMap bannerAttributes;
    ArrayList webpages;
    ArrayList texts;
    /**
     * Set by AdDataCallback once an ad response has been handled; volatile so that a read on
     * another thread sees the update.
     */
    public volatile static Boolean adReady = false;

    /**
     * Preferences come from the application context, so the store does not depend on the context
     * passed in. The four lists start empty, and parseConfig is the only method that adds to them.
     */
    private OperationConfig(Context context) {
        mContext = context;
        preferences = mContext.getApplicationContext().getSharedPreferences("operation",
                                                                          Activity.MODE_PRIVATE);
        editor = preferences.edit();

        banners = new ArrayList();
        bannerAttributes = new HashMap();
        webpages = new ArrayList();
        texts = new ArrayList();
    }

    /**
     * 获得单例对象
     * 
     * @param context 需要保存的上下文
     * @return 返回单例对象
     */
    public static OperationConfig getInstance2(Context context) {
        // Every call, not only the first, replaces mContext with the given one. handleAction casts
        // that context to Activity, so a caller whose actions will launch screens must pass an
        // Activity.
        if (context == null) {
            throw new IllegalArgumentException("Context object can't be null!!!");
        }

        if (instance == null) {
            instance = new OperationConfig(context);
        }

        instance.mContext = context;
        return instance;
    }

    /**
     * 要求判断已经存在类对象,在需要获取对象时调用
     * 
     * @return 返回单例对象
     */
    public static OperationConfig requireInstance() {
        // Fails unless getInstance2 has already created the instance.
        if (instance == null) {
            throw new IllegalArgumentException(
                    "You must set context object with OperationManager's getInstance(Context context) method first!!!");
        }
        return instance;
    }

    /**
     * 刷新config缓存
     */
    public void refreshConfig() {
        // Message 0 makes OperationHandler reset the lists and the success flag and start the
        // config download; parsing happens later, in ConfigDownloadListener.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 检查第一个banner是否在投放时间内，是则下载其图片
     */
    public void showFirstBanner() {
        // The flag is false from the start of a refresh until the new config has been parsed and
        // committed, so a call made during a refresh throws.
        boolean isDownConfigSuccess = preferences.getBoolean("download_config_success",
                                                             false);
        if (!isDownConfigSuccess) {
            throw new IllegalStateException("You must download the config file first!");
        } else {
            //只处理列表中的第一个banner
            int len = banners.size();
            // Only index 0 is dispatched; an empty list does nothing.
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    dispatchBannerIfActive(i);
                }
            }
        }
    }

    /**
     * 设置回调接口对象
     */
    public void setCallback(ResultCallback cb) {
        // The callback receives 0 with the config path or 1 with the image path from
        // ConfigDownloadListener; null turns reporting off.
        this.callback = cb;
    }

    /**
     * 获取config文件的路径
     */
    public String getConfigFilePath() {
        // Null until a config download completes, and null again whenever a refresh begins.
        return preferences.getString("download_config_file_path", null);
    }

    /**
     * 获取image文件的路径
     */
    public String getImageFilePath() {
        return preferences.getString("download_image_file_path", null);
    }

    /**
     * 返回banner的显示位置，默认为gallery
     */
    public String getDisplayLocation() {
        // Holds the displayLocation of the last banner parsed, since parseConfig writes it for
        // each banner.
        return preferences.getString("displayLocation", "gallery");
    }

    /**
     * 判断是否由最新版本
     * 
     * @return 返回真假
     */
    public boolean hasNewVersion() {
        // parseConfig sets this by comparing the operation tag's version attribute with the stored
        // one.
        return preferences.getBoolean("config_has_new_version", false);
    }

    /**
     * 判断是否关闭广告
     * 
     * @return 返回真假
     */
    public boolean isClosed() {
        return preferences.getBoolean("closed", false);
    }

    /**
     * 设置关闭广告标记
     * 
     * @param isClosed 是否关闭广告的标记
     */
    public void setClosed(boolean isClosed) {
        // The close flag is kept across refreshes; neither the handler nor parseConfig resets it.
        editor.putBoolean("closed", isClosed);
        editor.commit();
    }

    /**
     * 判断广告是否当前需要投放，如果是则执行广告投放
     * 
     * @param index 第几个广告
     */
    private void dispatchBannerIfActive(int index) {
        // The index must be within banners; showFirstBanner passes 0 only when the list is
        // non-empty.
        BannerData data = (BannerData) banners.get(index);
        // parseConfig stores the banner's displayLocation in the description field, so only
        // "gallery" or "all" banners go on.
        String displayLocation = data.getDescription();
        //如果显示位置为不符合条件，直接返回
        if (!"gallery".equals(displayLocation) && !"all".equals(displayLocation)) {
            return;
        }

        // Fields not set below, such as milliseconds, keep the current time's values, so both
        // bounds carry that same offset.
        Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        c.set(Calendar.YEAR, data.getStartYear());
        // Calendar months count from zero, so a configured month of 1 becomes January.
        c.set(Calendar.MONTH, data.getStartMonth() - 1);
        c.set(Calendar.DAY_OF_MONTH, data.getStartDay());
        c.set(Calendar.HOUR_OF_DAY, data.getStartHour());
        c.set(Calendar.MINUTE, data.getStartMinute());
        c.set(Calendar.SECOND, data.getStartSecond());
        long startTime = c.getTimeInMillis();

        c.set(Calendar.YEAR, data.getEndYear());
        c.set(Calendar.MONTH, data.getEndMonth() - 1);
        c.set(Calendar.DAY_OF_MONTH, data.getEndDay());
        c.set(Calendar.HOUR_OF_DAY, data.getEndHour());
        c.set(Calendar.MINUTE, data.getEndMinute());
        c.set(Calendar.SECOND, data.getEndSecond());
        long endTime = c.getTimeInMillis();

        long cachedTime = System.currentTimeMillis();

        // Both bounds are inclusive, so a current time equal to start or end still dispatches;
        // otherwise message 1 carries the banner to OperationHandler for its image download.
        if (cachedTime < startTime || cachedTime > endTime) {
            return;
        }

        //下载图片
        mHandler.sendMessage(mHandler.obtainMessage(1, data));
    }

    /**
     * 解析配置文件
     * 
     * @param filePath 配置文件的路径
     */
    final void parseConfig(String filePath) {
        // Reads the whole file into memory and pulls through it in one pass. It appends to
        // banners, webpages and texts and writes several attributes to preferences as it goes. Any
        // XML, I/O or number error stops the pass, but entries already appended remain. The lists
        // are not cleared here; OperationHandler's reset before each download keeps entries from
        // piling up.
        InputStream fis = null;
        try {
            // The bytes are buffered whole and decoded as UTF-8. Trimming drops any leading
            // whitespace, which would otherwise come before an XML declaration.
            fis = new FileInputStream(new File(filePath));
            //定义流变量，
            //主要将xml中一次性读取到内存中，一次性解析完毕
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            //取得该流中的当前字节
            int read = fis.read();
            //当不到流末尾是
            while (read != -1) {
                //向输出流中写一个字符(将xml一次性读取到内存中，并解析完毕)
                buffer.write(read);
                //继续读取流中的下一个
                read = fis.read();
            }
            //定义XmlPullParserFactory对象,用来创建XmlPullParser解析器
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            //取得XmlPullParser解析器
            XmlPullParser parser = pullFactory.newPullParser();
            //以utf-8解码后去掉首尾空白，再交给解析器
            parser.setInput(new StringReader(buffer.toString("utf-8").trim()));
            //刷新并关闭此输出流并释放与此流有关的所有系统资源
            buffer.close();
            //判断被解析文档是否到了最后 
            int eventType = parser.getEventType();
            // Holds the name of the most recent start or end tag; TEXT events use it to tell which
            // element their text belongs to.
            String currentTag = null;

            // Only one banner, webpage and text item is under construction at a time; each is
            // added to its list at its end tag and then reset to null.
            BannerData tmpData = null;
            ContentItem tmpItem = null;
            TextItem textItem = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    //文档开始
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        currentTag = parser.getName();

                        final int N = parser.getAttributeCount();
                        if ("operation".equals(currentTag)) {
                            for (int i = 0; i < N; i++) {
                                String attrName = parser.getAttributeName(i);
                                if ("version".equals(attrName)) {
                                    String attrValue = parser.getAttributeValue(i);
                                    // A non-numeric version throws NumberFormatException, and the
                                    // catch below then ends the whole parse.
                                    int newVersion = Integer.parseInt(attrValue);
                                    // For example, a stored 2 and a file version of 3 flag a new
                                    // version and an update notification. Each file's version is
                                    // stored whatever it is, so parsing the same file again
                                    // reports no new version.
                                    int oldVersion = preferences.getInt("version", 0);
                                    boolean hasNewVersion = newVersion > oldVersion ? true
                                            : false;

                                    if (hasNewVersion) {
                                        //标记需要弹出更新通知
                                        editor.putBoolean("config_update_notification", true);
                                    }

                                    editor.putBoolean("config_has_new_version", hasNewVersion);
                                    editor.putInt("version", newVersion);
                                    editor.commit();
                                }
                            }
                        } else if ("banner".equals(currentTag)) {
                            for (int i = 0; i < N; i++) {
                                String attrName = parser.getAttributeName(i);
                                String attrValue = parser.getAttributeValue(i);
                                if ("id".equals(attrName)) {
                                    bannerAttributes.put("id", attrValue);
                                } else if ("actionType".equals(attrName)) {
                                    bannerAttributes.put("actionType", attrValue);

                                    //动作类型，可能的取值有browser、app、feature
                                    if (tmpData == null) {
                                        // Only the actionType seen while tmpData is null picks the
                                        // subclass. An unknown value leaves tmpData null, so that
                                        // banner's child text is ignored and it is never added to
                                        // banners.
                                        if ("browser".equals(attrValue)) {
                                            tmpData = new BannerLink();
                                        } else if ("app".equals(attrValue)) {
                                            tmpData = new IntentTarget();
                                        } else if ("feature".equals(attrValue)) {
                                            tmpData = new ActionBanner();
                                        }
                                    }

                                    // actionType, displayLocation, title and info are also
                                    // committed to preferences per banner, so after parsing they
                                    // hold the last banner's values.
                                    editor.putString("actionType", attrValue);
                                    editor.commit();
                                } else if ("displayType".equals(attrName)) {
                                    bannerAttributes.put("displayType", attrValue);
                                } else if ("displayLocation".equals(attrName)) {
                                    bannerAttributes.put("displayLocation", attrValue);
                                    editor.putString("displayLocation", attrValue);
                                    editor.commit();
                                } else if ("imageName".equals(attrName)) {
                                    bannerAttributes.put("imageName", attrValue);
                                } else if ("title".equals(attrName)) {
                                    bannerAttributes.put("title", attrValue);
                                    editor.putString("title", attrValue);
                                    editor.commit();
                                } else if ("imageWidth".equals(attrName)) {
                                    bannerAttributes.put("imageWidth", attrValue);
                                } else if ("imageHeight".equals(attrName)) {
                                    bannerAttributes.put("imageHeight", attrValue);
                                } else if ("imageSize".equals(attrName)) {
                                    bannerAttributes.put("imageSize", attrValue);
                                } else if ("imageUrl".equals(attrName)) {
                                    bannerAttributes.put("imageUrl", attrValue);
                                } else if ("info".equals(attrName)) {
                                    bannerAttributes.put("info", attrValue);
                                    editor.putString("info", attrValue);
                                    editor.commit();
                                } else if ("startTime".equals(attrName)) {
                                    bannerAttributes.put("startTime", attrValue);
                                } else if ("endTime".equals(attrName)) {
                                    bannerAttributes.put("endTime", attrValue);
                                }
                            }
                        } else if ("webpage".equals(currentTag)) {
                            // A new item starts at each webpage tag; attributes other than id,
                            // url, info and title are ignored.
                            tmpItem = new ContentItem();
                            for (int i = 0; i < N; i++) {
                                String name = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);
                                if ("id".equals(name)) {
                                    tmpItem.setId(value);
                                } else if ("url".equals(name)) {
                                    tmpItem.setUrl(value);
                                } else if ("info".equals(name)) {
                                    tmpItem.setInfo(value);
                                } else if ("title".equals(name)) {
                                    tmpItem.setTitle(value);
                                }
                            }
                        } else if ("text".equals(currentTag)) {
                            // Only id and info are kept for text items.
                            textItem = new TextItem();
                            for (int i = 0; i < N; i++) {
                                String name = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);
                                if ("id".equals(name)) {
                                    textItem.setId(value);
                                } else if ("info".equals(name)) {
                                    textItem.setInfo(value);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String text = parser.getText();
                        if ("".equals(text.trim())) {
                            //如果是空格跳过，继续处理其他节点的内容
                            break;
                        }

                        // Banner text is read only while a banner object is open. The actionType
                        // in the map decides which element names are read and which subclass the
                        // casts assume.
                        if (tmpData != null) {
                            if ("browser".equals(bannerAttributes.get("actionType"))) {
                                //保存网页地址
                                if ("targetUrl".equals(currentTag)) {
                                    ((BannerLink) tmpData).setTargetUrl(text);
                                    editor.putString("targetUrl", text);
                                    editor.commit();
                                }
                            } else if ("app".equals(bannerAttributes.get("actionType"))) {
                                if ("actionName".equals(currentTag)) {
                                    ((IntentTarget) tmpData).setActionName(text);
                                    // The actionName is saved under the "market" preference key,
                                    // not under "actionName".
                                    editor.putString("market", text);
                                    editor.commit();
                                    
                                } else if ("packageName".equals(currentTag)) {
                                    ((IntentTarget) tmpData).setPackageName(text);
                                    editor.putString("packageName", text);
                                    editor.commit();
                                    
                                } else if ("className".equals(currentTag)) {
                                    ((IntentTarget) tmpData).setClassName(text);
                                    editor.putString("className", text);
                                    editor.commit();
                                    
                                }
                            } else if ("feature".equals(bannerAttributes.get("actionType"))) {
                                if ("actionName".equals(currentTag)) {
                                    ((ActionBanner) tmpData).setActionName(text);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Because currentTag is updated here too, text that follows this end tag
                        // is matched against the closed element's name.
                        currentTag = parser.getName();
                        // A banner whose actionType produced no object is dropped here, and its
                        // attributes stay in the shared map.
                        if ("banner".equals(currentTag) && tmpData != null) {
                            // Attributes land in differently named fields: actionType in name,
                            // displayType in subtitle and displayLocation in description.
                            // dispatchBannerIfActive and handleAction read them back through those
                            // fields.
                            tmpData.setId((String) bannerAttributes.get("id"));
                            tmpData.setName((String) bannerAttributes.get("actionType"));
                            tmpData.setSubtitle((String) bannerAttributes.get("displayType"));
                            tmpData.setDescription((String) bannerAttributes.get("displayLocation"));
                            tmpData.setImageName((String) bannerAttributes.get("imageName"));
                            tmpData.setTitle((String) bannerAttributes.get("title"));
                            //priority = imageWidth，order = imageHeight,displayType = imageSize
                            try {
                                // A missing or non-numeric value throws at the first failing parse
                                // and skips the rest. For example, a bad imageWidth leaves order
                                // and displayType unset, yet the banner is still added below.
                                tmpData.setPriority(Integer.parseInt((String) bannerAttributes.get("imageWidth")));
                                tmpData.setOrder(Integer.parseInt((String) bannerAttributes.get("imageHeight")));
                                tmpData.setDisplayType(Integer.parseInt((String) bannerAttributes.get("imageSize")));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            tmpData.setImageUrl((String) bannerAttributes.get("imageUrl"));
                            tmpData.setInfo((String) bannerAttributes.get("info"));
                            tmpData.setStartTimeData((String) bannerAttributes.get("startTime"));
                            tmpData.setEndTimeData((String) bannerAttributes.get("endTime"));
                            banners.add(tmpData);
                            //清空所有内容，重置
                            tmpData = null;
                        } else if ("webpage".equals(currentTag)) {
                            webpages.add(tmpItem);
                            tmpItem = null;
                        } else if ("text".equals(currentTag)) {
                            texts.add(textItem);
                            textItem = null;
                        }
                        break;
                    default:
                        break;
                }
                //指向下一个位置
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // The file stream is closed on every path; the in-memory buffer was already closed
            // after decoding.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理动作
     * 
     * @param type 动作类型
     * @param result 动作处理结果
     */
    public void handleAction(String type, String result) {
        // Only the first entry of the chosen list is acted on, and only when its id matches:
        // "album" for banners, "recommend" for webpages and texts. Any other type does nothing.
        if ("banner".equals(type)) {
            BannerData data;
            int len = banners.size();
            String actionType;
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    data = (BannerData) banners.get(i);
                    // getName holds the actionType recorded at parse time, which also chose the
                    // subclass that the casts below expect.
                    if ("album".equals(data.getId())) {
                        actionType = data.getName();
                        if ("browser".equals(actionType)) {
                            // Without a connection a toast is shown instead of opening the page.
                            if (CheckNetwork.checkNetworkState(mContext).mIsConnected) {
                                Intent intent = new Intent(mContext.getApplicationContext(),
                                        BrowserActivity.class);
                                intent.putExtra("browser_title", data.getTitle());
                                intent.putExtra("operation_type", type);
                                intent.putExtra("targetUrl", ((BannerLink) data).getTargetUrl());
                                intent.putExtra("info", ((BannerLink) data).getInfo());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The cast to Activity for the transition requires that
                                // getInstance2 was last given an Activity.
                                mContext.startActivity(intent);
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                                                                                R.anim.slide_out_left);
                            } else {
                                Toast.makeText(mContext, R.string.network_not_avaliable,
                                               Toast.LENGTH_SHORT).show();
                            }
                        } else if ("app".equals(actionType)) {
                            String actionName = ((IntentTarget) data).getActionName();
                            String packageName = ((IntentTarget) data).getPackageName();
                            String className = ((IntentTarget) data).getClassName();
                            // A market action opens a store search for the app's name and ignores
                            // package and class. Otherwise both must be non-empty, or nothing
                            // happens.
                            if ("market".equals(actionName)) {
                                try {
                                    Uri uri = Uri.parse("market://search?q="
                                            + mContext.getString(R.string.about_string_name));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(mContext,
                                                   mContext.getString(R.string.no_market_app_installed),
                                                   Toast.LENGTH_SHORT).show();
                                }
                            } else if (packageName != null && !"".equals(packageName)
                                    && className != null && !"".equals(className)) {
                                // Launches the named component as a launcher entry; if it cannot
                                // be found, a toast names the package.
                                try {
                                    Intent mIntent = new Intent(Intent.ACTION_MAIN);
                                    //启动类型
                                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    //包名、类名
                                    ComponentName cn = new ComponentName(packageName, className);
                                    mIntent.setComponent(cn);
                                    mContext.startActivity(mIntent);
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                                                                                    R.anim.slide_out_left);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(mContext,
                                                   mContext.getString(R.string.no_app_installed)
                                                           + " " + packageName, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if ("feature".equals(actionType)) {
                            //不做任何事
                        }
                    }
                }
            }
        } else if ("webpage".equals(type)) {
            // The connection is checked before the list, so with no network the toast appears even
            // if no recommend entry exists.
            if (CheckNetwork.checkNetworkState(mContext).mIsConnected) {
                ContentItem data;
                int len = webpages.size();
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        data = (ContentItem) webpages.get(i);
                        if ("recommend".equals(data.getId())) {
                            Intent intent = new Intent(mContext, BrowserActivity.class);
                            intent.putExtra("browser_title", data.getTitle());
                            intent.putExtra("operation_type", type);
                            // Webpages pass their address under "url", whereas browser banners use
                            // "targetUrl"; unlike the banner path, no FLAG_ACTIVITY_NEW_TASK is
                            // set here.
                            intent.putExtra("url", data.getUrl());
                            intent.putExtra("info", data.getInfo());
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                                                                            R.anim.slide_out_left);
                        }
                    }
                }
            } else {
                Toast.makeText(mContext, R.string.network_not_avaliable, Toast.LENGTH_SHORT).show();
            }
        } else if ("text".equals(type)) {
            TextItem data;
            int len = texts.size();
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    data = (TextItem) texts.get(i);
                    if ("recommend".equals(data.getId())) {
                        // The recommend text is persisted under the "recommend" key instead of
                        // opening anything.
                        editor.putString("recommend", data.getInfo());
                        editor.commit();
                    }
                }
            }
        }
    }
}
