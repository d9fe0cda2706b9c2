package com.talmerex.camerarecorder.util;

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

public class ModuleManager {

	private HashMap<ArcPlayerModuleInfo, String> mModuleMap;
	private HashMap<ArcPlayerModuleInfo, String> mCodecMap;
	private int mOSVersion;
	private static String ARC_MODULE_PREFIX = "libmv3_";
	private static final int MODULE_TYPE_VIDEOREADER   = 1987208306;
	private static final int MODULE_TYPE_DECODER        = 1684366180;
	private static final int MODULE_TYPE_VIDEOWRITER    = 1987540082;
	private static final int MODULE_TYPE_ENCODER        = 1701733220;
	private static final int MODULE_TYPE_MEDIARECODER   = 1919247204;
	
	// Video reader sub type - 'sw'
	private static final int VIDEOREADER_SUBTYPE_SW      = 29559;
	// Video reader sub type - 'hw'
	private static final int VIDEOREADER_SUBTYPE_HW      = 26743;
	// Video reader sub type - FOURCC('a','r','m','c')
	private static final int VIDEOREADER_SUBTYPE_MC      = 1634889059;
	// Video writer sub type - 'whw'
	private static final int VIDEOWRITER_SUBTYPE_HW      = 7825527;
	// Media recorder sub type - FOURCC('r','e','c','d')
	private static final int MEDIARECODER_SUBTYPE        = 1919247204;
	// MPEG4 codec sub type - FOURCC('m','p','4','v')
	public static final int CODEC_SUBTYPE_MP4V           = 1836070006;
	// H.263 codec sub type - FOURCC('s','2','6','3')
	public static final int CODEC_SUBTYPE_S263           = 1932670515;
	// DIVX codec sub type - FOURCC('d','i','v','x')
	public final static int CODEC_SUBTYPE_DIVX           = 1684633208;
	// DIVX codec sub type - FOURCC('d','x','5','0')
	public final static int CODEC_SUBTYPE_DX50           = 1685599536;
	// MPEG4 codec sub type - FOURCC('x','v','i','d')
	public final static int CODEC_SUBTYPE_XVID           = 2021026148;
	// H.263 codec sub type - FOURCC('2','6','3',' ')
	public final static int CODEC_SUBTYPE_H263           = 842412832;
	// AVC codec sub type - FOURCC('2','6','4',' ')
	public final static int CODEC_SUBTYPE_H264           = 842413088;
	// AC3 codec sub type - FOURCC('a','c','3',' ')
	public static final int CODEC_SUBTYPE_AC3            = 1633891104;
	// AC3 codec sub type - FOURCC('d','n','e','t')
	public static final int CODEC_SUBTYPE_DENT_AC3       = 1684956532;
	// VC1 codec sub type - FOURCC('w','m','v','3')
	public static final int CODEC_SUBTYPE_WMV3           = 2003662387;
	//The subtype of H.265
	public static final int CODEC_SUBTYPE_H265           = 1751479907;
	// The codec sub type: FOURCC(RV10)
	public static final int CODEC_SUBTYPE_RV10           = 1381380400;
	public static final int CODEC_SUBTYPE_RV20           = 1381380656;
	public static final int CODEC_SUBTYPE_RV30           = 1381380912;
	public static final int CODEC_SUBTYPE_RV40           = 1381381168;

	// Audio codec sub type - FOURCC('w','m','a',' ')
	public static final int CODEC_SUBTYPE_WMA            = 2003656992;
	// Audio codec sub type - FOURCC('m','p','2',' ')
	public static final int CODEC_SUBTYPE_MP2            = 1836069408;
	//	audio codec sub type
	public static final int CODEC_SUBTYPE_MP3			 = 1836069664;
	// AMR NB codec sub type - FOURCC('a','m','r','n')
	public static final int CODEC_SUBTYPE_AMRNB            = 1634562670;
	// AMR WB codec sub type - AMR NB sub type + 9
	public static final int CODEC_SUBTYPE_AMRWB            = 1634562679;
	// FLAC codec sub type - FOURCC('f','l','a','c')
	public static final int CODEC_SUBTYPE_FLAC             = 1718378851;
	// G726 codec sub type
	public static final int CODEC_SUBTYPE_G726             = 926037536;
	// LPCM codec sub type
	public static final int CODEC_SUBTYPE_LPCM             = 2003199084;
	// IMAADPCM codec sub type - FOURCC('i','m','a','a')
	public static final int CODEC_SUBTYPE_IMAADPCM         = 1768776033;
	// AAC codec sub type - FOURCC('a','a','c',' ')
	public static final int CODEC_SUBTYPE_AAC             	 = 1633772320;
	// AAC Real Audio codec sub type - FOURCC('r','a','a','c')
	public static final int CODEC_SUBTYPE_RAAC             = 1918984547;
	// AAC Real Audio codec sub type - FOURCC('r','a','c','p')
	public static final int CODEC_SUBTYPE_RACP             = 1918985072;
	// QCELP codec sub type - FOURCC('q','c','p',' ')
	public static final int CODEC_SUBTYPE_QCELP            = 1902342176;
	// RealAudio codec sub type - FOURCC('c','o','o','k')
	public static final int CODEC_SUBTYPE_RCOOK            = 1668247403;
	// OGG codec sub type - FOURCC('o','g','g',' ')
	public static final int CODEC_SUBTYPE_OGG              = 1869047584;
	//wma9professional
	public static final int CODEC_SUBTYPE_WMA9PRO          = 2003646832;

	// WMV1 sub type - FOURCC('w','m','v','1')
	public static final int CODEC_SUBTYPE_WMV1           = 2003662385;
	// WMV2 sub type - FOURCC('w','m','v','2')
	public static final int CODEC_SUBTYPE_WMV2           = 2003662386;
	// WMV7 sub type - FOURCC('w','m','v','7')
	public static final int CODEC_SUBTYPE_WMV7           = 2003662391;
	// WMV8 sub type - FOURCC('w','m','v','8')
	public static final int CODEC_SUBTYPE_WMV8           = 2003662392;
	// WMV9 sub type - FOURCC('w','m','v','9')
	public static final int CODEC_SUBTYPE_WMV9           = 2003662393;
	//MPEG1 sub type = FOURCC('m','p','g','1')
	public static final int CODEC_SUBTYPE_MPEG1          = 1836082993;
	//MPEG2 sub type  = FOURCC('m','p','g','2')
	public static final int CODEC_SUBTYPE_MPEG2          = 1836082994;

	// MJPEG codec subtype: mjpg
	public static final int CODEC_SUBTYPE_MJPEG          = 1835692135;
	// MPEG4 codec sub type - FOURCC('m','p','4','3')
	public static final int CODEC_SUBTYPE_MP43           = 1836069939;
	// MPEG4 codec sub type - FOURCC('m','4','v','a')
	public static final int CODEC_SUBTYPE_MPEG4ASP       = 1832154721;
	// MPEG4 codec sub type - FOURCC('m','4','v','s')
	public static final int CODEC_SUBTYPE_MPEG4          = 1832154739;
	
	// VP6/VP8 codec sub types
	public static final int CODEC_SUBTYPE_VP6F           = 1987065446;
	public static final int CODEC_SUBTYPE_VP6A           = 1987065441;
	public static final int CODEC_SUBTYPE_VP8            = 1987065888;
	
	public static final int CODEC_SUBTYPE_DIVX3 = 0x64697633;		// 'div3'
	public static final int CODEC_SUBTYPE_ALL = 0x7FFFFFFF;		// all codecs
	// E_ARCH_TYPE
	public enum E_ARCH_TYPE
	{
		ARMV5TE, // 0
		ARMV6, // 1
		ARMV7A, // 2
		X86, // 3
	};

	/**
	 * Computed once when the class loads, and shared by every instance.
	 */
	private static E_ARCH_TYPE   mArchType = getCPUArchType();

	
	public static E_ARCH_TYPE getCPUArchType()
	{
		E_ARCH_TYPE     eArchType;
		FileReader      fileReader = null;
		char            szCPUInfo[] = new char[1024];

		try
		{
			BufferedReader bufferedReader;
			/* /proc/cpuinfo
			   Limit buffer size to 8kb, as this file may be long
			 */
			fileReader = new FileReader("/proc/cpuinfo");
			bufferedReader = new BufferedReader(fileReader, 8192);
			// Only the first 1024 chars are read even though the reader buffers 8192, and one read
			// may return fewer. Unread slots stay '\0', so "neon" and the architecture line are
			// only found if they fall in that prefix.
			bufferedReader.read(szCPUInfo);
			bufferedReader.close();

			String szCPUInfoLowerCase = (new String(szCPUInfo)).toLowerCase();
			// Any "neon" in the text, whatever the architecture number, selects ARMV7A.
			if(szCPUInfoLowerCase.contains("neon"))
			{				
				return E_ARCH_TYPE.ARMV7A;				
			}
			
			Log.d("", szCPUInfoLowerCase);

			// Try to extract the architecture information from /proc/cpuinfo
			String szArchitectureInfo = "cpu architecture:";
			// If the label is absent, indexOf gives -1, so the scan starts at index 16 and takes
			// the first digit found anywhere after that.
			int    indexOfArchInfo = szCPUInfoLowerCase.indexOf(szArchitectureInfo);
			int    architecture = indexOfArchInfo + szArchitectureInfo.length();
			char   firstArchitectureChar = 0;
			// Skip all the ws and find out the first architecture char
			for (int ix = architecture; ix < szCPUInfoLowerCase.length(); ++ix)
			{
				firstArchitectureChar = szCPUInfoLowerCase.charAt(ix);
				if (firstArchitectureChar <= '9' && firstArchitectureChar >= '0')
				{
					// Hurray, we find out the architecture char
					architecture = firstArchitectureChar - '0';
					break;
				}
			}
			// If we can't find the architecture information, we treat
			// it as architecture 5
			if (firstArchitectureChar < '0' || firstArchitectureChar > '9')
			{
				architecture = 5;
			}

			Log.d("", "architecture " + architecture);

			// 0 to 5 maps to ARMV5TE, and any higher digit maps to ARMV6. This method never
			// returns X86.
			if (architecture <= 5)
			{
				eArchType = E_ARCH_TYPE.ARMV5TE;
			}
			else
			{
				eArchType = E_ARCH_TYPE.ARMV6;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any read or parse failure falls back to the most generic ARM type.
			eArchType = E_ARCH_TYPE.ARMV5TE;
		}
		return eArchType;
	}
	
	public ModuleManager()
	{
		mModuleMap = new HashMap<ArcPlayerModuleInfo, String>();
		mCodecMap = new HashMap<ArcPlayerModuleInfo, String>();

		mOSVersion = Build.VERSION.SDK_INT;

		// Configure the static modules
		mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_MEDIARECODER, MEDIARECODER_SUBTYPE), "mediarecorder");
		mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOREADER, VIDEOREADER_SUBTYPE_SW), "swvideoreader");
		mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOREADER, VIDEOREADER_SUBTYPE_MC), "androidreader");
		mModuleMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_VIDEOWRITER, VIDEOWRITER_SUBTYPE_HW), "cameravideowriter");

		// Configure the codec modules depending on the architecture
		ArrayList<Integer> ArrayList_codec_id = new ArrayList<Integer>();
		//all codecs
		ArrayList_codec_id.add(Integer.MAX_VALUE);
		InitCodecModuleList(mArchType, ArrayList_codec_id);
	}
	
	private void InitCodecModuleList(E_ARCH_TYPE ArchType, ArrayList<Integer> ArrayList_codec_id)
	{
		// Cleared before the null check, so a null list leaves the codec map empty.
		mCodecMap.clear();

		if(ArrayList_codec_id==null) return;

		// AAC Decode
		if(ArrayList_codec_id.contains(Integer.MAX_VALUE)|| ArrayList_codec_id.contains(CODEC_SUBTYPE_AAC))
		{
			mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_AAC),"aachev2dec_neon");
		}
		// H.264
		if(ArrayList_codec_id.contains(Integer.MAX_VALUE) || ArrayList_codec_id.contains(CODEC_SUBTYPE_H264) )
		{
			mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_H264),"h264dec_neon");
		}
		// HEVC(H.265)
		if(ArrayList_codec_id.contains(Integer.MAX_VALUE) || ArrayList_codec_id.contains(CODEC_SUBTYPE_H265) )
		{
			mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_DECODER, CODEC_SUBTYPE_H265),"HEVCDecoder");
		}

		//h264enc
		if(ArrayList_codec_id.contains(Integer.MAX_VALUE) || ArrayList_codec_id.contains(CODEC_SUBTYPE_H265) )
		{
			mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_ENCODER, CODEC_SUBTYPE_H264),"h264enc");
		}

		//aacencoder
		if(ArrayList_codec_id.contains(Integer.MAX_VALUE) || ArrayList_codec_id.contains(CODEC_SUBTYPE_H265) )
		{
			mCodecMap.put(new ArcPlayerModuleInfo(MODULE_TYPE_ENCODER, CODEC_SUBTYPE_AAC),"aacencoder");
		}		

	}

	 
	public ArrayList<String> QueryRequiredModules()
	{
		Map.Entry<ArcPlayerModuleInfo, String> item;
		String moduleName;
		
		ArcPlayerModuleInfo info;
		ArrayList<String> mRequiredModules = new ArrayList<String>();
		for(Iterator<Map.Entry<ArcPlayerModuleInfo, String>> iter = mModuleMap.entrySet().iterator(); iter.hasNext();)
		{
			item = iter.next();
			info = item.getKey();

			// Names use the map value with no architecture suffix, and duplicates are dropped so
			// each library is listed once.
			moduleName = ARC_MODULE_PREFIX + item.getValue() + ".so";
			if(!mRequiredModules.contains(moduleName))
			{
				mRequiredModules.add(moduleName);
			}
		}
		
		for(Iterator<Map.Entry<ArcPlayerModuleInfo, String>> iter = mCodecMap.entrySet().iterator(); iter.hasNext();)
		{
			item = iter.next();
			info = item.getKey();

			moduleName = ARC_MODULE_PREFIX + item.getValue() + ".so";
			if(!mRequiredModules.contains(moduleName))
			{
				mRequiredModules.add(moduleName);
			}
		}

		// Platform and common are always appended last, after every module and codec.
		mRequiredModules.add(ARC_MODULE_PREFIX + "platform.so");
		mRequiredModules.add(ARC_MODULE_PREFIX + "common.so");
		// use JNI
		if((mOSVersion >= 5 && mOSVersion <= 13)
			|| Build.CPU_ABI.contains("arm64-v8a")
			|| Build.CPU_ABI.contains("x86"))
			mRequiredModules.add(ARC_MODULE_PREFIX + "jni.so");
		else
			mRequiredModules.add(ARC_MODULE_PREFIX + "jni_4.0.so");

		return mRequiredModules;
	}
	
	private String genConfigContent(String szLibDir)
	{
		String content = new String();

		int i = 0;
		// Plugin numbers follow HashMap iteration order, which is not insertion order and may
		// differ between runs.
		for(Iterator<Map.Entry<ArcPlayerModuleInfo, String>> iter = mModuleMap.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry<ArcPlayerModuleInfo, String> item  = iter.next();

			ArcPlayerModuleInfo info = item.getKey();

			// Static modules are written without checking that the library file exists; the path
			// is the lib directory plus prefix plus name, e.g. ".../lib/libmv3_mediarecorder.so".
			content = content + String.format("[Plugin%d]\nType=%d\nSubType=%d\nPath=%s%s%s.so\nDesc=\n\n",
				i,
				info.iModuleType,
				info.iSubType,
				szLibDir,
				ARC_MODULE_PREFIX,
				item.getValue()
			);
			i++;
		}
		
		File file;
		for(Iterator<Map.Entry<ArcPlayerModuleInfo, String>> iter = mCodecMap.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry<ArcPlayerModuleInfo, String> item  = iter.next();

			ArcPlayerModuleInfo info = item.getKey();
			String szModuleName = szLibDir + ARC_MODULE_PREFIX + item.getValue();
			
			file = null;
			// Try the most specific build first, then fall back to the more generic ones
			switch (mArchType)
			{
				case ARMV7A:
					file = new File(szModuleName + "_neon.so");
					if (file.exists())
					{
						szModuleName += "_neon";
						break;
					}
				case ARMV6:
					file = new File(szModuleName + "_arm11.so");
					if (file.exists())
					{
						szModuleName += "_arm11";
						break;
					}
				case ARMV5TE:
					file = new File(szModuleName + "_arm9e.so");
					if (file.exists())
					{
						szModuleName += "_arm9e";
						break;
					}
				case X86:
					file = new File(szModuleName + "_x86.so");
					if(file.exists())
					{
						szModuleName += "_x86";
					}
					break;
			}
			// When no suffixed file matched, "file" still points at the last missing candidate, so
			// fall back to the plain name. For "h264dec_neon" on ARMV7A the order is
			// h264dec_neon_neon.so, ..._arm11.so, ..._arm9e.so, ..._x86.so, then h264dec_neon.so.
			if(file == null || (!file.exists()))
			{
				file = new File(szModuleName + ".so");
			}
			
			// Codecs with no library file on disk get no section, and only written sections
			// advance the plugin index.
			if(file.exists())
			{
				content = content + String.format("[Plugin%d]\nType=%d\nSubType=%d\nPath=%s\nDesc=\n\n",
					i,
					info.iModuleType,
					info.iSubType,
					file.getAbsolutePath()
				);
				i++;
			}
		}
		// The header is prepended last because the body is built first. Its count is the number
		// of sections written.
		content = "[Common]\nPluginCount=" + i + "\n\n" + content;

		return content;
	}
		
	public void GenerateConfigFile(Context context, String szConfigName)
	{
		File file;
		String szConfigContent;
		if(context==null)
			return;
		
		// Libraries are expected under <dataDir>/lib/.
		String szLibDir = context.getApplicationInfo().dataDir;
		String szConfigDir = context.getFilesDir().getAbsolutePath();

		if(!szLibDir.endsWith("/"))  szLibDir += "/";
		szLibDir+= "lib/";

		if(!szConfigDir.endsWith("/")) szConfigDir += "/";
		if(!szConfigDir.endsWith("/")) szConfigDir += "/";
		
		String szConfigPath = szConfigDir + szConfigName;
		
		file = new File(szConfigPath);
		// An existing config is kept as is, so changes to the module maps reach only devices where
		// the file is not there yet.
		if(file.exists())
			return;

		szConfigContent = genConfigContent(szLibDir);
		
		try
		{
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// Written in the platform default charset. On a write error the partly written file
			// is removed so a later call generates it again.
			try
			{
				fos.write(szConfigContent.getBytes());
			}
			finally
			{
				fos.close();
			}
		}
		catch(IOException e)
		{
			file.delete();
		}
	}
		

	/**
	 * No equals or hashCode is defined, so map keys compare by identity: two entries with the same
	 * type and subtype stay separate, and a newly built key never finds an existing entry.
	 */
	private class ArcPlayerModuleInfo
	{
		public int iModuleType;
		public int iSubType;

		public ArcPlayerModuleInfo(int iModuleType, int iSubType)
		{
			this.iModuleType = iModuleType;
			this.iSubType = iSubType;
		}
	}

}
