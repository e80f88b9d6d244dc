/*
 * Groups stateless static helpers for the app: string checks and formatting, version and locale
 * queries, image and drawable building, APK install, asset and package lookups, keyboard hiding
 * and random line-chart sample data. No state is shared; the only internal call chains are time
 * formatting through to2Str, asset reading through readInputStream, the Google check through
 * checkApkExist with the package constants, and chart data through getYCLineDataBean.
 */
package com.norraFen.yjsh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.charts.line.YCLineCharBean;
import com.norraFen.yjsh.views.charts.line.YCLineDataBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class YCUtils {
    /**
     * isGoogleRom returns true only when all four of these packages are found.
     */
    public static final String packageNameGooglePlay = "com.android.vending";
    public static final String packageNameYoutube = "com.google.android.youtube";
    public static final String packageNameGmail = "com.google.android.gm";
    public static final String packageNamePlayMusic = "com.google.android.music";

    /**
     * Logged in means only a uid preference that isEmpty does not reject, so a stored uid of the
     * text null counts as logged out.
     */
    public static boolean isLogin() {
        return !isEmpty(PreferencesUtils.getInstance().getString("uid", ""));
    }

    /**
     * Null, zero-length text and the literal text null count as empty; a lone space does not.
     */
    public static boolean isEmpty(String argString){
        return argString == null || argString.equals("null") || TextUtils.isEmpty(argString);
    }

    /**
     * 1 maps to sex_m; any other id maps to sex_g.
     */
    public static String getSexStringById(Context argContext, int argId) {
            return argId == 1 ? argContext.getResources().getString(R.string.sex_m) : argContext.getResources().getString(R.string.sex_g);
    }

    public static String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // JPEG at quality 60 drops alpha and detail; Base64.DEFAULT also wraps the output with
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Drawable getRoundDrawable(int argColor, float[] argOuterRadian){
        // The array needs eight radii, an x and y pair per corner clockwise from top-left; null
        // inset means a solid shape.
        RoundRectShape r=new RoundRectShape(argOuterRadian, null, null);
        ShapeDrawable sd=new ShapeDrawable(r);
        sd.getPaint().setColor(argColor);
        sd.getPaint().setStyle(Paint.Style.FILL);
        return sd;
    }


    public static int getVersionCode(Context argContext) {
        // On a failed lookup the stack trace is printed and 0 is returned; getVersionName returns
        // the empty string the same way.
        int versionCode = 0;
        try {
            versionCode = argContext.getPackageManager().getPackageInfo(argContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context argContext) {
        String verName = "";
        try {
            verName = argContext.getPackageManager().getPackageInfo(argContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Compares two dotted versions part by part, each by its leading digits (a missing part counts
     * as 0), so 1.2.10 is older than 1.3.0. Below 0 when argVersion1 is older, 0 when equal.
     */
    public static int compareVersion(String argVersion1, String argVersion2) {
        String[] parts1 = argVersion1.split("\\.");
        String[] parts2 = argVersion2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Prefixing 0 keeps a part parseable once the first non-digit and everything after it
            // are cut: 3-beta becomes 03, i.e. 3, and beta becomes 0.
            long part1 = i < parts1.length ? Long.parseLong("0" + parts1[i].trim().replaceAll("\\D.*", "")) : 0;
            long part2 = i < parts2.length ? Long.parseLong("0" + parts2[i].trim().replaceAll("\\D.*", "")) : 0;
            if (part1 != part2) {
                return part1 < part2 ? -1 : 1;
            }
        }
        return 0;
    }

    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String to2Str(int i) {
        // 7 gives 07 and 12 gives 12.
        if (i>9) {
            return i + "";
        }else {
            return "0" + i;
        }
    }

    public static void install(Context argContext,String argFilePath) {
        LogUtils.log("install argFilePath = " + argFilePath);
        File apkFile = new File(argFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // setFlags replaces all flags, so it runs before addFlags; NEW_TASK lets a non-Activity
        // context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 a file URI handed to another app is refused, so a FileProvider content URI
        // with a read grant is used instead; below that a plain file URI works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//在24及其以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            uri = FileProvider.getUriForFile(argContext,"com.norraFen.yjsh.fileprovider",apkFile);
            // 将apk文件转换成Uri权限  是一个临时的授权
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        argContext.startActivity(intent);
    }

    public static String toTimeStr(int minuteTotal){
        // 135 minutes gives 2 and 15, so 02:15; hours do not wrap, so 1500 gives 25:00.
        int hour = minuteTotal / 60;
        int min = minuteTotal % 60;
        return to2Str(hour) + ":" + to2Str(min);
    }

    public static int timeToMinute(String argTime){
        // Inverse of toTimeStr: 08:30 gives 8*60+30 = 510; text without a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] tmps = argTime.split(":");
        return Integer.parseInt(tmps[0]) * 60 + Integer.parseInt(tmps[1]);
    }

    public static String getJSONDataFromAssets(Context context, String fileName) throws IOException, JSONException {
        // The asset stream is closed by try-with-resources; a missing file throws IOException from
        // open.
        try (InputStream in = context.getResources().getAssets().open(fileName)) {
            return readInputStream(in);
        }
    }

    private static String readInputStream(InputStream argInputStream) {
        // readLine strips line breaks, so lines are joined directly; a read error midway is
        // printed and the text read so far is returned.
        StringBuffer sb = new StringBuffer();
        try {
            InputStreamReader isr = new InputStreamReader(argInputStream, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String temp;
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without asking PackageManager.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept; an unknown
            // name ends in the catch as false.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGoogleRom(Context context) {
        // All four lookups run before the && is evaluated.
        boolean musicSt = checkApkExist(context, YCUtils.packageNamePlayMusic);
        boolean youtubeSt = checkApkExist(context, YCUtils.packageNameYoutube);
        boolean gmailSt = checkApkExist(context, YCUtils.packageNameGmail);
        boolean googlePlaySt = checkApkExist(context, YCUtils.packageNameGooglePlay);
        return musicSt && youtubeSt && gmailSt && googlePlaySt;
    }

    public static List<YCLineCharBean> getYCLineCharBeanList(String argColor) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Math.random is in [0, 1), so value falls in [100, 1000) and value2 in [50, 500); 0.5
            // gives 550 and 275.
            float value =  (float) ((Math.random() * 9 + 1) * 100);
            float value2 = (float) ((Math.random() * 9 + 1) * 50);
            YCLineCharBean ycLineCharBean = new YCLineCharBean();
            ycLineCharBean.setLabel(i + "");
            ycLineCharBean.setDate(i + "");
            ycLineCharBean.setYcLineDataBeanList(getYCLineDataBean(value,value2, argColor));
            ycLineCharBean.setValue(value);
            ycLineCharBeanList.add(ycLineCharBean);
        }
        return ycLineCharBeanList;
    }

    private static List<YCLineDataBean> getYCLineDataBean(float argValue,float argValue2, String argColor){
       // Two series per point, argValue in argColor at index 0 and argValue2 in a fixed color at
       // index 1; Color.parseColor throws IllegalArgumentException for a color string it cannot
       // parse.
       List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setValue(argValue);
        ycLineDataBean.setColor(Color.parseColor(argColor));
        YCLineDataBean ycLineDataBean2 = new YCLineDataBean();
        ycLineDataBean2.setValue(argValue2);
        ycLineDataBean2.setColor(Color.parseColor("#F5A623"));
        result.add(ycLineDataBean);
        result.add(ycLineDataBean2);
        return result;
    }



    public static boolean isChinese() {
        // Compares the locale's string form, so zh_CN and zh_CN_#Hans match while zh_TW or plain
        // zh do not.
        return Locale.getDefault().toString().contains("zh_CN");
    }

    public static void closeInoutDecorView(Activity activity) {
        // The decor view's window token tells the input method which window's keyboard to hide; 0
        // adds no hide flags.
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);


    }
}
