/*
 * Builds the list of native libraries the engine needs, and writes an INI-style plugin config that
 * maps each module type and subtype pair to a library path. When the class loads, it reads the CPU
 * architecture from /proc/cpuinfo. The constructor then fills two maps keyed by type and subtype:
 * one of fixed modules and one of codecs. QueryRequiredModules turns both maps into library file
 * names, while GenerateConfigFile calls genConfigContent to probe the app's lib directory and
 * write the config once. Both outputs follow HashMap iteration order, which is unspecified.
 */
package com.talmerex.arcrtcengine;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModuleManager
{
	/**
	 * Put in front of every library name, so the map value opus becomes libmv3_opus.so in
	 * QueryRequiredModules.
	 */
	private static String ARC_MODULE_PREFIX = "libmv3_";

	/**
	 * Wildcard for the requested codec list: when it is present, InitCodecModuleList registers
	 * every codec it knows, as the constructor does.
	 */
	public static final int CODEC_SUBTYPE_ALL     = 0x7FFFFFFF;
	public static final int CODEC_SUBTYPE_MP3     = 1836069664;
	public static final int CODEC_SUBTYPE_MP2     = 1836069408;
	public static final int CODEC_SUBTYPE_MPEG1   = 1836082993;
	public static final int CODEC_SUBTYPE_MPEG2   = 1836082994;
	public static final int CODEC_SUBTYPE_MPEG4   = 1832154739;
	public static final int CODEC_SUBTYPE_MP4V    = 1836070006;
	public static final int CODEC_SUBTYPE_MP43    = 1836069939;
	public static final int CODEC_SUBTYPE_MPEG4ASP= 1832154721;
	public static final int CODEC_SUBTYPE_WMA     = 2003656992;
	public static final int CODEC_SUBTYPE_WMA9PRO = 2003646832;
	public static final int CODEC_SUBTYPE_IMAADPCM= 1768776033;
	public static final int CODEC_SUBTYPE_RAAC    = 1918984547;
	public static final int CODEC_SUBTYPE_RACP    = 1918985072;
	public static final int CODEC_SUBTYPE_VP8     = 1987065888;
	public static final int CODEC_SUBTYPE_QCELP       = 1902342176;
	public static final int CODEC_SUBTYPE_RCOOK   = 1668247403;
	public static final int CODEC_SUBTYPE_AAC         = 1633772320;
	public static final int CODEC_SUBTYPE_H264        = 842413088;
	public static final int CODEC_SUBTYPE_H265        = 1751479907;
	public static final int CODEC_SUBTYPE_LPCM    = 2003199084;
	public static final int CODEC_SUBTYPE_FLAC    = 1718378851;
	public static final int CODEC_SUBTYPE_WMV1    = 2003662385;
	public static final int CODEC_SUBTYPE_WMV2    = 2003662386;
	public static final int CODEC_SUBTYPE_WMV3    = 2003662387;
	public static final int CODEC_SUBTYPE_WMV7    = 2003662391;
	public static final int CODEC_SUBTYPE_WMV8    = 2003662392;
	public static final int CODEC_SUBTYPE_WMV9    = 2003662393;
	public static final int CODEC_SUBTYPE_AC3     = 1633891104;
	public static final int CODEC_SUBTYPE_DENT_AC3= 1684956532;
	public static final int CODEC_SUBTYPE_DIVX    = 1684633208;
	public static final int CODEC_SUBTYPE_DIVX3   = 1684633139;
	public static final int CODEC_SUBTYPE_DX50    = 1685599536;
	public static final int CODEC_SUBTYPE_XVID    = 2021026148;
	public static final int CODEC_SUBTYPE_S263    = 1932670515;
	public static final int CODEC_SUBTYPE_MJPEG   = 1835692135;
	public static final int CODEC_SUBTYPE_H263    = 842412832;
	public static final int CODEC_SUBTYPE_AMRNB   = 1634562670;
	public static final int CODEC_SUBTYPE_AMRWB   = 1634562679;
	public static final int CODEC_SUBTYPE_OPUS    = 1869641075;
	public static final int CODEC_SUBTYPE_VP6F    = 1987065446;
	public static final int CODEC_SUBTYPE_VP6A    = 1987065441;
	public static final int CODEC_SUBTYPE_RV10    = 1381380400;
	public static final int CODEC_SUBTYPE_RV20    = 1381380656;
	public static final int CODEC_SUBTYPE_RV30    = 1381380912;
	public static final int CODEC_SUBTYPE_RV40    = 1381381168;
	public static final int CODEC_SUBTYPE_OGG     = 1869047584;
	public static final int CODEC_SUBTYPE_G726    = 926037536;
	
	/**
	 * Module type ids, written as the Type= value of each plugin section; the subtype constants
	 * below become SubType=.
	 */
	private static final int MODULE_TYPE_VIDEOREADER  = 1987208306;
    private static final int MODULE_TYPE_VIDEOWRITER  = 1987540082;
    private static final int MODULE_TYPE_DECODER      = 1684366180;
    private static final int MODULE_TYPE_ENCODER      = 1701733220;
    private static final int MODULE_TYPE_MEDIARECODER = 1919247204; 
	
	private static final int VIDEOREADER_SUBTYPE_SW   = 29559;	// sw
	private static final int VIDEOREADER_SUBTYPE_HW   = 26743;	// hw
	private static final int VIDEOREADER_SUBTYPE_MC   = 1634889059;	// armc
	
	private static final int VIDEOWRITER_SUBTYPE_SW   = 7828343;	// wsw
	private static final int VIDEOWRITER_SUBTYPE_HW   = 7825527;	// whw
	
	private static final int MEDIARECODER_SUBTYPE     = 1919247204; // recd
    
    public enum E_ARCH_TYPE
	{
		ARMV5TE,
		ARMV6,
		ARMV7A,
		X86
	}
    
    /**
     * Set once by the static block when the class loads, before any constructor runs;
     * genConfigContent uses it to choose which architecture suffixes to probe.
     */
    private static E_ARCH_TYPE mArchType;
    
    static
    {
    	mArchType = ModuleManager.getCPUArchType();
    }
    
    /**
     * Key for both maps. It does not override equals or hashCode, so two instances with equal
     * fields are different keys, and each put in this class adds its own entry.
     */
    private class ArcPlayerModuleInfo
    {
    	public ArcPlayerModuleInfo(int iModuleType, int iSubType)
    	{
    		this.iModuleType = iModuleType;
    		this.iSubType = iSubType;
    	}
    	public int iModuleType;
    	public int iSubType;
    }
    
    /**
     * Fixed modules, always written to the config without checking that the library file exists.
     */
    private HashMap<ArcPlayerModuleInfo, String> mModuleMap;
    /**
     * Codec modules; genConfigContent writes a section for one only when a matching library file
     * is found.
     */
    private HashMap<ArcPlayerModuleInfo, String> mCodecMap;
    /**
     * SDK level, read once; QueryRequiredModules uses it to pick which jni library to list.
     */
    private int mOSVersion;
    
    public ModuleManager()
    {
    	mModuleMap = new HashMap<ArcPlayerModuleInfo, String>();
    	mCodecMap = new HashMap<ArcPlayerModuleInfo, String>();
    	
    	mOSVersion = Build.VERSION.SDK_INT;
    	
    	mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_MEDIARECODER, MEDIARECODER_SUBTYPE), "mediarecorder");
    	mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOREADER, VIDEOREADER_SUBTYPE_SW), "swvideoreader");
    	mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOREADER, VIDEOREADER_SUBTYPE_MC), "androidreader");
    	mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOWRITER, VIDEOWRITER_SUBTYPE_HW), "cameravideowriter");
    	mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOWRITER, VIDEOWRITER_SUBTYPE_SW), "h264videowriter");
    	
    	// Asking for CODEC_SUBTYPE_ALL registers seven codec entries: decoders for AAC, H264, H265
    	// and OPUS, and encoders for H264, AAC and OPUS.
    	ArrayList<Integer> codecList = new ArrayList<Integer>();
    	codecList.add(CODEC_SUBTYPE_ALL); 
    	InitCodecModuleList(mArchType, codecList);
    	
    }
    
    
    /**
     * Reads only the first 1024 characters of /proc/cpuinfo, lowercased. Any mention of neon gives
     * ARMV7A. Otherwise the first digit after "cpu architecture:" decides: 5 or less gives ARMV5TE
     * and 6 or more gives ARMV6, so "cpu architecture: 7" yields ARMV6. A read failure leaves the
     * ARMV5TE default, and X86 is never returned.
     */
    public static E_ARCH_TYPE getCPUArchType()
    {
    	E_ARCH_TYPE arch = E_ARCH_TYPE.ARMV5TE;
    	String str = null;
    	try 
    	{
    		FileReader localFileReader = new FileReader("/proc/cpuinfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
			char[] buffer = new char[1024];
			localBufferedReader.read(buffer);
			localBufferedReader.close();
			str = new String(buffer);
			str = str.toLowerCase();
			if(str.contains("neon")) 	// str contains neon, must be armv7a, do not need to check if it also contains v7a.
			{
				return E_ARCH_TYPE.ARMV7A;
			}
			else	// can not find neon
			{
				int archindex = 5;
				Log.d("", str);
				// If the label is missing, indexOf gives -1, so the scan starts at index 16 and
				// takes the first digit anywhere after it; with no digit at all, archindex stays
				// 5.
				int beginindex = str.indexOf("cpu architecture:") + 17;
				for(int i=beginindex; i<str.length(); i++)
				{
					char tmp = str.charAt(i);
					if(tmp <= '9' && tmp >= '0')
					{
						// Only one digit is read, so "10" would give 1.
						archindex = tmp - '0';
						break;
					}
				}
				Log.d("", "architecture "+archindex);
				if(archindex <= 5)
				{
					arch = E_ARCH_TYPE.ARMV5TE;
				}
				else
				{
					arch = E_ARCH_TYPE.ARMV6;
				}
			}
		} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
		}
		return arch;
    }
    
    /**
     * Clears mCodecMap first, so a second call replaces earlier codecs; a null list leaves the map
     * empty.
     */
    private void InitCodecModuleList(E_ARCH_TYPE arch, ArrayList<Integer> codecList)
    {
    	String baseRes = "";
    	
    	mCodecMap.clear();
    	
    	if(codecList == null)
    	{
    		return;
    	}

    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_AAC))
    	{
    		baseRes = "aachev2dec";
    		// The stored value already carries a suffix, so on ARMV5TE genConfigContent probes
    		// libmv3_aachev2dec_arm9e_arm9e.so before falling back to libmv3_aachev2dec_arm9e.so.
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_AAC), baseRes+"_arm9e");
    	}

    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_H264))
    	{
    		baseRes = "h264dec";
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_H264), baseRes+"_neon");
    	}
    	
    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_H265))
    	{
    		baseRes = "HEVCDecoder";
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_H265), baseRes);
    	}    	
    	
    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_H265))
    	{
    		baseRes = "h264enc";
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_ENCODER, CODEC_SUBTYPE_H264), baseRes);
    	}       
    	
    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_H265))
    	{
    		baseRes = "aacencoder";
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_ENCODER, CODEC_SUBTYPE_AAC), baseRes);
    	}       
    	
    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_OPUS))
    	{
    		baseRes = "opus";
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_OPUS), baseRes);
    	}
    	
    	if(codecList.contains(CODEC_SUBTYPE_ALL) || codecList.contains(CODEC_SUBTYPE_OPUS))
    	{
    		baseRes = "opus";    		
    		mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_ENCODER, CODEC_SUBTYPE_OPUS), baseRes);
    	}
    }
    
	/**
	 * Returns bare file names, made of prefix plus map value plus .so, with duplicates dropped.
	 * With the constructor's maps that gives 11 distinct names, since both Opus entries map to
	 * opus. Then platform, common and one jni library follow, 14 names in all.
	 */
	public ArrayList<String> QueryRequiredModules()
	{
		ArrayList<String> moduleList = new ArrayList<String>();
		Iterator iter = mModuleMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			ArcPlayerModuleInfo module = (ArcPlayerModuleInfo)entry.getKey();
			String curModule = ModuleManager.ARC_MODULE_PREFIX + entry.getValue() + ".so";
			if(!moduleList.contains(curModule))
			{
				moduleList.add(curModule);
			}
		}
		iter = mCodecMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			ArcPlayerModuleInfo module = (ArcPlayerModuleInfo)entry.getKey();
			String curModule = ModuleManager.ARC_MODULE_PREFIX + entry.getValue() + ".so";
			if(!moduleList.contains(curModule))
			{
				moduleList.add(curModule);
			}
		}
		moduleList.add(ModuleManager.ARC_MODULE_PREFIX+"platform.so");
		moduleList.add(ModuleManager.ARC_MODULE_PREFIX+"common.so");
		
		// SDK levels from ECLAIR to HONEYCOMB_MR2, or an ABI string containing arm64-v8a or x86
		// (which x86_64 also matches), get jni.so; SDK 21 on armeabi-v7a, for example, gets
		// jni_4.0.so.
		if( (mOSVersion >= android.os.Build.VERSION_CODES.ECLAIR && mOSVersion <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) || android.os.Build.CPU_ABI.contains("arm64-v8a") || android.os.Build.CPU_ABI.contains("x86") )
		{
			moduleList.add(ModuleManager.ARC_MODULE_PREFIX+"jni.so");
		}
		else
		{	//	android 4.0 (ice cream sandwich, 14) and later on arm 32 bit
			moduleList.add(ModuleManager.ARC_MODULE_PREFIX+"jni_4.0.so");
		}
		return moduleList;
	}
	
	/**
	 * Each fixed module becomes a [PluginN] section pointing at libPrefix plus its library name;
	 * each codec becomes a section only if some build of its library exists. Numbering starts at
	 * 0, and the [Common] PluginCount, placed in front at the end, equals the number of sections
	 * written.
	 */
	private String genConfigContent(String libPrefix)
	{
		String configContent = new String();
		final String pluginSection = "[Plugin%d]\nType=%d\nSubType=%d\nPath=%s\nDesc=\n\n";
		
		int iPluginCount = 0;
		Iterator iter = mModuleMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			ArcPlayerModuleInfo curModule = (ArcPlayerModuleInfo)entry.getKey();
			String curConfig = String.format(pluginSection, 
					iPluginCount, 
					curModule.iModuleType, 
					curModule.iSubType,
					libPrefix + ARC_MODULE_PREFIX + (String) entry.getValue() + ".so");
			configContent += curConfig;
			iPluginCount++;
		}
		
		
		iter = mCodecMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			ArcPlayerModuleInfo curModule = (ArcPlayerModuleInfo)entry.getKey();
			File extModule = null;
			String extFileName = ModuleManager.ARC_MODULE_PREFIX + (String) entry.getValue();
			String libName = libPrefix + extFileName;
			
			// try the most specific architecture build first, falling back to less specific ones
			switch(ModuleManager.mArchType)
			{
			// A case only breaks when its file exists, so ARMV7A tries _neon, _arm11, _arm9e and
			// then _x86, while ARMV6 starts at _arm11.
			case ARMV7A:
				extModule = new File(libName + "_neon.so");
				if(extModule.exists())
				{
					extFileName += "_neon";
					break;
				}
			case ARMV6:
				extModule = new File(libName + "_arm11.so");
				if(extModule.exists())
				{
					extFileName += "_arm11";
					break;
				}
			case ARMV5TE:
				extModule = new File(libName + "_arm9e.so");
				if(extModule.exists())
				{
					extFileName += "_arm9e";
					break;
				}
			case X86:
				extModule = new File(libName + "_x86.so");
				if(extModule.exists())
				{
					extFileName += "_x86";
					break;
				}
			}
			
			// When no suffixed build exists, extModule still points at the last name probed, so
			// the plain libName.so is tried instead.
			if(!extModule.exists())
			{
				extModule = new File(libName + ".so");
			}
			
			// A codec with no library found is skipped and uses no plugin number, which keeps the
			// PluginN numbering contiguous.
			if(extModule.exists())
			{
				String curConfig = String.format(pluginSection, 
						iPluginCount, 
						curModule.iModuleType, 
						curModule.iSubType,
						extModule.getAbsolutePath());
				configContent += curConfig;
				iPluginCount++;
			}
			
		}
		
		String finalConfigContent = "[Common]\nPluginCount=" + iPluginCount + "\n\n" + configContent;
		return finalConfigContent;
	}
	
	/**
	 * Writes the config into the app's files directory, with library paths under dataDir/lib/. An
	 * existing file is kept as it is, so changes to the maps only take effect once that file is
	 * deleted; a null context does nothing.
	 */
	public void GenerateConfigFile(Context ctx, String configFile)
	{
		if(ctx == null)
		{
			return;
		}
		String appPath = ctx.getApplicationInfo().dataDir;
		String filesPath = ctx.getFilesDir().getAbsolutePath();
		if(!appPath.endsWith("/"))
		{
			appPath += "/";
		}
		String lib = appPath+"lib/";
		if(!filesPath.endsWith("/"))
		{
			filesPath += "/";
		}
		if(!filesPath.endsWith("/"))
		{
			filesPath += "/";
		}
		filesPath += configFile;
		
		File configFileInstance = new File(filesPath);
		if(configFileInstance.exists())
		{
			return;
		}
		String configContent = genConfigContent(lib);
		try 
		{
			configFileInstance.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(configFileInstance);
			// Encodes with the platform default charset. On an IO error the partly written file
			// is removed so a later call generates it again.
			try
			{
				fileOutputStream.write(configContent.getBytes());
			}
			finally
			{
				fileOutputStream.close();
			}
		} 
		
		catch (IOException e) 
		{
			Log.e("ModuleManager", "failed to write config file " + filesPath, e);
			configFileInstance.delete();
		}
	}
	
}
