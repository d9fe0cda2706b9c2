/*
 * Gathers app, device, OS, CPU, screen and network facts from Android APIs and from /proc/cpuinfo
 * and /sys, and hands each group to the native recorder through a RecordJNI setter. getDeviceInfo
 * drives most of it: it sends the device ID and model, then calls getCpuInfo, whose summary string
 * becomes the extra argument of getOSInfo, then reads the resolution and finally the network type.
 * mRecordJNI is dereferenced without a check, so it must be non-null. A null mContext is
 * tolerated: app info is skipped and device info falls back to placeholder values.
 */
package com.talmerex.arcrtcengine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.talmerex.arcrtcengine.jni.RecordJNI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class ArcDataCollection
{
	private final static String TAG = "ArcDataCollection";
	
	/**
	 * 当前类实例使用的Context
	 */
	private Context mContext = null;
	
	/**
	 * 录制JNI接口实例对象
	 */
	private RecordJNI mRecordJNI = null;
	
	/**
	 * Both references are stored as given; every JNI setter later calls through recordJNI.
	 */
	public ArcDataCollection(Context context, RecordJNI recordJNI) 
	{
		mContext = context;
		mRecordJNI = recordJNI;
	}
	
	public static String getSDKVersionInfo()
	{
		StringBuilder sb = new StringBuilder();
		// Prefixes "1.0." to the native SDK version, so a version value of 5 would give "1.0.5".
		sb.append("1.0.").append(VersionInfo.getSDKVersion());
		return sb.toString();
	}
	
	public List<Item> getAppInfo() {
		List<Item> items = new ArrayList<Item>();

		// Without a context nothing is sent to the native layer.
		if(null == mContext) {
			return items;
		}
		
		String appPackageName = mContext.getPackageName();
		String appVersionName = "";
		Log.d(TAG, "getAppInfo packageName = " + appPackageName);
		PackageManager manager = mContext.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(appPackageName, 0);
			
			if(info != null) {
				appVersionName = info.versionName;
				Log.d(TAG, "getAppInfo appVersionName = " + appVersionName);
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String sdkVersion = getSDKVersionInfo();
		Log.e(TAG, "getSdkInfo sdkVersion = " + sdkVersion);
		mRecordJNI.jniSetAPPInfo(appPackageName, appVersionName, sdkVersion);
		
		return items;
	}
	
	public List<Item> getDeviceInfo() {
		List<Item> items = new ArrayList<Item>();
		// Stays "unknow" only when there is no context; with a context the secure-settings value
		// is used as is.
		String uniqueId = "unknow";
		if(null != mContext){
			uniqueId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			Log.d(TAG, "getDeviceInfo deviceId = " + uniqueId);
		}
		
		String deviceModel = Build.MODEL;
		Log.d(TAG, "getDeviceInfo deviceModel = "+deviceModel);
		mRecordJNI.jniSetDeviceID(uniqueId, deviceModel);

        // getCpuInfo must run before getOSInfo, because its comma-joined CPU summary is passed on
        // as the OS extra field.
        String cpuinfo = getCpuInfo();
		items.addAll(getOSInfo(cpuinfo));
		
		// With no context the point stays 0x0 and jniSetDeviceInfo_Resolution is not called, since
		// only getDeviceResolution sends it.
		Point pt = null;
		if(null != mContext) {
			pt = getDeviceResolution();
		} 
		else {
			pt = new Point(0, 0);
		}

		// Stays null if there is no context or if any step below throws, and null is then passed
		// to jniSetNetworkInfo.
		String netWorkTypeStr = null;
		
		try {
			if(null != mContext) {
				ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager.getActiveNetworkInfo(); 
				// A null active network falls through to the "Disconnected" branch.
				if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) 
				{
					netWorkTypeStr = "wifi";
					Log.d(TAG, "getDeviceInfo NetworkInfo = TYPE_WIFI !");
				}
				else if(info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					// Mobile subtypes are grouped into generation labels; any subtype not listed
					// becomes "Unknown".
					switch (info.getSubtype())
					{
					case 1: // GPRS
					case 2: // EDGE
					case 4: // CDMA
					case 7: // 1xRTT
					case 11: // iDen
					{
						netWorkTypeStr = "2G";
						Log.d(TAG, "getDeviceInfo NetworkInfo = 2G !");
						break;
					}
					case 3: // UMTS
					case 5: // EVDO_0
					case 6: // EVDO_A
					case 8: // HSDPA
					case 9: // HSUPA
					case 10: // HSPA
					case 12: // EVDO_B
					case 14: // eHRPD
					case 15: // HSPA+
					{
						netWorkTypeStr = "3G";
						Log.d(TAG, "getDeviceInfo NetworkInfo = 3G !");
						break;
					}
					case 13: // LTE
					{
						netWorkTypeStr = "4G";
						Log.d(TAG, "getDeviceInfo NetworkInfo = 4G !");
						break;
					}
					default:
					{
						netWorkTypeStr = "Unknown";
						Log.d(TAG, "getDeviceInfo NetworkInfo = Unknown !");
						break;
					}
					}
				} 
				else {
					netWorkTypeStr = "Disconnected";
					Log.d(TAG, "getDeviceInfo NetworkInfo = Disconnected !");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

        // The transport argument is always the fixed string "UDP".
        mRecordJNI.jniSetNetworkInfo(netWorkTypeStr, "UDP");
		
		return items;
	}

    public String getCpuInfo() {
        String cpuinfo = GetCpuInfoContent();
        // An empty read, for example when /proc/cpuinfo could not be opened, returns "" and skips
        // the native processor call.
        if(cpuinfo!= null && cpuinfo.length() > 0) {

            String model = ExtractCpuInfoFieldString(cpuinfo, "Processor");
            Log.d(TAG, "getDeviceInfo getCpuInfo processor = "+model);


            String features = ExtractCpuInfoFieldString(cpuinfo, "Features");
            Log.d(TAG, "getDeviceInfo getCpuInfo features = "+features);

            // Cores are counted from /sys directory entries, not from the cpuinfo text.
            int coreNum = getCpuCoreNums();
            Log.d(TAG, "getDeviceInfo getCpuInfo core = "+coreNum);

            String CPUImplementer = ExtractCpuInfoFieldString(cpuinfo, "CPU implementer");
            String CPUArchitecture = ExtractCpuInfoFieldString(cpuinfo, "CPU architecture");
            String cpuPart = ExtractCpuInfoFieldString(cpuinfo, "CPU part");
            String cpuVariant = ExtractCpuInfoFieldString(cpuinfo, "CPU variant");
            String cpuRevision = ExtractCpuInfoFieldString(cpuinfo, "CPU revision");
            String cpuHardware = ExtractCpuInfoFieldString(cpuinfo, "Hardware");

            // Joined in the order implementer, architecture, variant, part, revision, hardware; a
            // missing field is "", so no matches at all gives ", , , , , ".
            StringBuilder sb = new StringBuilder();
            sb.append(CPUImplementer);
            sb.append(", ").append(CPUArchitecture);
            sb.append(", ").append(cpuVariant);
            sb.append(", ").append(cpuPart);
            sb.append(", ").append(cpuRevision);
            sb.append(", ").append(cpuHardware);
            String extra = sb.toString();
            Log.d(TAG, "getDeviceInfo getCpuInfo extraInfo = " + extra);

            // Only architecture, features and core count reach the native layer; the joined string
            // is returned for the OS info.
            mRecordJNI.jniSetDeviceInfo_Processor(CPUArchitecture, features, coreNum);
            return extra;
        }
        else {
            return "";
        }
    }

    public List<Item> getOSInfo(String extra) {
		List<Item> items = new ArrayList<Item>();
		// Example: release "9" with SDK "28" gives "android 9(28)".
		String osVersionStr = "android "+Build.VERSION.RELEASE+"("+Build.VERSION.SDK+")";
		Log.d(TAG, "getDeviceInfo getOSInfo osVersion = "+osVersionStr);
		
		String vmVersion = System.getProperty("java.vm.version");
        if (vmVersion == null) {
        	vmVersion = "unknow";
        }
		Log.d(TAG, "getDeviceInfo getOSInfo vmVersion = "+vmVersion);

        mRecordJNI.jniSetDeviceInfo_OS(osVersionStr, vmVersion, extra);

		return items;
	}
	
	public Point getDeviceResolution()
	{
		int ver = Build.VERSION.SDK_INT;
		Log.d(TAG, "getDeviceInfo getDeviceResolution ver = "+ver);
		
    	Point pt = new Point();
    	DisplayMetrics dm = new DisplayMetrics();
	    // Requires a non-null mContext; getDeviceInfo checks this before calling.
	    WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	    Display display = windowManager.getDefaultDisplay();
        // The metrics give the app-usable area; the branches below replace the height, or on API
        // 17 and above both sides, with the full display size found by reflection.
        display.getMetrics(dm);
        pt.x = dm.widthPixels;
        
        // The rotation is read here so the swap below can use it.
        int orientation = display.getRotation();
		
        if(ver < 13)
        {
        	pt.y = dm.heightPixels;   
        }
        else if (ver == 13){
        	try {
				Method mt = display.getClass().getMethod("getRealHeight");
		    	pt.y = (Integer) mt.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}    	
        }
        else if (ver < 17){
        	try {
        		Method mt = display.getClass().getMethod("getRawHeight");
            	pt.y = (Integer) mt.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        else {
        	Point outPoint = new Point();
        	try {
        		Method mt = display.getClass().getMethod("getRealSize", Point.class);
        		mt.invoke(display, outPoint);
        		pt.x = outPoint.x;
        		pt.y = outPoint.y;
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        // The sizes above follow the current rotation; swapping at 90 or 270 degrees reports the
        // natural orientation, so 1920x1080 becomes 1080x1920.
        if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
        	Log.d(TAG, "swap width and height! ");
        	int tmp = pt.x;
        	pt.x = pt.y;
        	pt.y = tmp;
        }
        Log.d(TAG, "getDeviceInfo getDeviceResolution pt.x = "+pt.x+" pt.y = "+pt.y);
        mRecordJNI.jniSetDeviceInfo_Resolution(pt.x, pt.y);
 		
		return pt;
	}
	
	/**
	 * Finds fieldName at the start or after "\n", then returns the trimmed text between the next
	 * colon and the following newline; a missing field gives "". Any exception returns "DSP_ERROR" followed by the message instead of
	 * throwing.
	 */
	public String ExtractCpuInfoFieldString(String strCpuInfo, String fieldName)
	{
		try
		{
			int fieldIndex = strCpuInfo.startsWith(fieldName) ? 0 : strCpuInfo.indexOf("\n" + fieldName);
			if (fieldIndex < 0)
			{
				return "";
			}
			// For "Processor\t: ARMv7 rev 3\n" the colon is found after the field start and the
			// text up to the newline trims to "ARMv7 rev 3".
			int beginIndex = strCpuInfo.indexOf(":", fieldIndex);
			int endIndex = strCpuInfo.indexOf("\n", beginIndex);
			String strTemp = strCpuInfo.substring(beginIndex+1, endIndex);
			strTemp = strTemp.trim();
			return strTemp;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return new String("DSP_ERROR" + e.getMessage());
		}
	}
	
	public String GetCpuInfoContent()
	{
		String cpuinfoValue = "";
		try
		{
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader localBufferedReader = new BufferedReader(fr);
			String line;
			while ((line = localBufferedReader.readLine()) != null)
			{
				// Each line gets its "\n" back, so the field parser also finds an end for the last
				// line.
				cpuinfoValue += line + "\n";
			}
			localBufferedReader.close();
		} 
		catch (IOException exception)
		{
			Log.e("ArcDSPInfo", "GetCpuInfoContent Failed");
		}

		return cpuinfoValue;
	}

	public int getCpuCoreNums(){
		class CpuFilter implements FileFilter {

			@Override
			public boolean accept(File pathname) {

				// The whole name must be "cpu" plus one digit, so entries such as "cpufreq" or
				// "cpuidle" are not counted.
				if(Pattern.matches("cpu[0-9]", pathname.getName())){
					return true;
				}
				return false;
			}
		}

		try{
			File dir = new File("/sys/devices/system/cpu/");
			File [] files = dir.listFiles(new CpuFilter());
			// listFiles returns null when the directory cannot be listed; the resulting exception
			// falls back to 1 core.
			return files.length;
		}catch(Exception e){
			return 1;
		}
	}


    class Item
	{
		int type;
		Object value;
		
		public Item(int type, Object value)
		{
			this.type  = type;
			// A null value is stored as "" so value is never null.
			this.value = value == null ? "" : value; 
		}
	}
}
