/*
 * Maps the SDK's integer error codes to fixed user-facing message strings through a single static
 * lookup. The switch is a pure mapping with no state, and any code it does not list yields an
 * empty string rather than null.
 */
package com.talmerex.rtcmessage.helper;

public class RtcMessageErrorHelper {
	
	public static final String TAG = RtcMessageErrorHelper.class.getSimpleName();
	
	/**
	 * Every case ends with a break, so case order has no effect on the result. A caller can test
	 * the returned string for emptiness to tell whether the code is known.
	 */
	public  static String getErrorMsg(int errorCode) {
		 // This initial value is what is returned for any code without a case, for example 0 or
		 // 999.
		 String errorMsg="";

	        switch (errorCode) {
			case 256:
				errorMsg = "有其他客户端登录该账号";
				break;

	        case 257:
	            errorMsg = "SOCKET连接超时";
	            break;
	            
	        case 1003:
                errorMsg = "参数异常，请检查参数设置";
                break;
                
	        case 91018:
                errorMsg = "组号不同，会话不存在";
                break;

	        // These two stacked labels share one message, so both 21001 and 91007 return the same
	        // text.
	        case 21001:
	        case 91007:
                errorMsg = "会话不存在";
                break;
                
	        case 21002:
                errorMsg = "无法获取调度服务地址";
                break;
                
	        case 21003:
                errorMsg = "无法获取调度服务ZK节点";
                break;
                
	        case 21004:
                errorMsg = "调度服务地址出错";
                break;
                
	        case 91012:
                errorMsg = "此角色无法创建会话";
                break;
                
	        case 21005:
                errorMsg = "调度服务api调用出错";
                break;
                
	        case 21006:
                errorMsg = "超出最大成员数量";
                break;
                
	        case 21007:
                errorMsg = "加密标识不匹配";
                break;
                
	        case 91002:
	            errorMsg="服务器拒绝连接";
	            break;

	        case 91003:
	            errorMsg="不受支持的请求消息";
	            break;
	            
	        case 21008:
                errorMsg = "加密秘钥不匹配";
                break;
                
	        case 21009:
                errorMsg = "该会话已存在监管角色";
                break;
                
	        case 91010:
                // The "{0}" placeholder is returned literally; nothing in this method fills it in.
                errorMsg = "错误的transport值{0}";
                break;
                
	        case 91004:
                errorMsg = "连接id不存在";
                break;
	        case 91009:
                // The "{cid}" placeholder is likewise returned as-is, without substitution.
                errorMsg = "连接{cid}已加入会话";
                break;
	        case 91013:
                errorMsg = "秘钥不能为空";
                break;
	        case 91006:
                errorMsg = "会话id不存在";
                break;
	        case 91005:
                errorMsg = "创建连麦失败";
                 break;
	        case 91008:
	        	  errorMsg = "加入会话失败";
	        	break;
	        case 101:
	        	  errorMsg = "网络连接异常，请检查网络";
	        	break;
	        case 102:
                errorMsg = "房间人数超过限制";
                break;
	        case 103:
                errorMsg = "加入房间异常";
                break;
	        case 104:
                errorMsg = "房间类型不一致";
                break;
	        case 12300:
                errorMsg = "断线重连失败";
                break;
	        
	        case 12303:
                errorMsg = "断线重连次数超限";
                break;
            case 91000:
                errorMsg = "错误的授权信息";
                break;

	        // Unknown codes fall through to here and leave errorMsg at its empty initial value.
	        default:
	            break;
	        }
	        return errorMsg;
	}
	
}
