/*
 * Converts between a length-prefixed JSON message protocol and Java objects. Outgoing frames for
 * enter, leave and heartbeat are a 4-byte big-endian length header followed by the JSON bytes.
 * Incoming text goes to action-specific parsers that fill notice models. Each parser catches
 * JSONException and returns a partly filled model instead of null, so callers must check fields
 * rather than the reference. The stream helpers read HTTP bodies into strings.
 */
package com.talmerex.live_session.util;

import android.util.Log;

import com.talmerex.live_session.model.BaseNotice;
import com.talmerex.live_session.model.LiveBroadcastEnd;
import com.talmerex.live_session.model.LiveChatMember;
import com.talmerex.live_session.model.LiveChatNotice;
import com.talmerex.live_session.model.MessageAlert;
import com.talmerex.live_session.model.SystemNotice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = JsonUtil.class.getSimpleName();

    /**
     * parse http response and filter to string
     *
     * @param response
     * @return string
     */

    public static String getJsonStringFromHttpResponse(HttpResponse response) {
        // Returns null when the entity is missing or reading throws; otherwise it returns the body
        // with a newline after each line.
        String responseStr = null;
        try {
            InputStream inputStream = response.getEntity().getContent();
            responseStr = getJsonStringFromInputStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * convert input stream to String
     *
     * @param inputStream
     * @return String
     */
    public static String getJsonStringFromInputStream(InputStream inputStream) {

        BufferedReader rd = null;
        try {
            // The buffer holds 8*1024*16*4 = 524288 chars.
            rd = new BufferedReader(new InputStreamReader(inputStream,
                    "UTF-8"), 8 * 1024 * 16 * 4);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String line = "";
        StringBuilder total = new StringBuilder();
        try {
            // Each line gets "\n" appended, so a non-empty result always ends in a newline, and an
            // empty stream gives "".
            while ((line = rd.readLine()) != null) {
                total.append(line + "\n");
            }
        } catch (IOException e) {
            // keep what has been read so far
        } finally {
            try {
                // The stream is closed here, so callers must not read it again.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total.toString();
    }


    /**
     * get 1st req for enter room
     */
    public static byte[] getEnterLiveRoomJson(String id, String userId, int type, String accessKey, String accessSecret) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", 1);
            jsonObject.put("type", type);
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
            jsonObject.put("accessKey", accessKey);

            // The signed text lists the five fields in alphabetical key order after the secret,
            // the same layout EncryptUtil.generateSignature builds for these keys; with secret
            // "s", accessKey "k", id "r", type 0 and userId "u" it signs
            // "saccessKey=kaction=1id=rtype=0userId=u". The sign itself is not in the signed text.
            String sign = EncryptUtil.hmacSHA256Encrypt(accessSecret + "accessKey=" + accessKey + "action=" + 1 + "id=" + id + "type=" + type + "userId=" + userId, accessSecret);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            // If signing throws, the object lacks "sign" but the frame is still built and
            // returned.
            e.printStackTrace();
        }

        // Counts bytes, not chars, so multi-byte characters in IDs are measured correctly; a
        // 300-byte body gives header bytes 00 00 01 2C.
        int bufferLength = jsonObject.toString().getBytes().length;
        int bufferLengthTmp = jsonObject.toString().getBytes().length;
        // The frame is logged through LogUtil.d, so this is silent when the LogUtil level is below
        // debug.
        LogUtil.d(TAG, "getEnterRoomJson buffer length =  " + bufferLength);

        byte[] buffer = new byte[bufferLengthTmp + 4];
        // Each shift moves one byte into the low 8 bits and the cast keeps only those, so the most
        // significant byte comes first.
        buffer[0] = (byte) (bufferLength >> 24);
        buffer[1] = (byte) (bufferLength >> 16);
        buffer[2] = (byte) (bufferLength >> 8);
        buffer[3] = (byte) bufferLength;

        // The JSON bytes start at offset 4, right after the header, and fill the array exactly.
        System.arraycopy(jsonObject.toString().getBytes(), 0, buffer, 4, bufferLengthTmp);

        LogUtil.d(TAG, "getEnterRoomJson buffer info:  " + jsonObject.toString());
        return buffer;
    }

    /**
     * get 1st req for leaving room
     */
    public static byte[] getLeaveLiveRoom(String id, String userId) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The leave frame carries action 2 with only id and userId, with no accessKey or sign.
            jsonObject.put("action", 2);
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // write buffer length in 1st 4 bytes
        int bufferLength = jsonObject.toString().getBytes().length;
        // Here the header and the copy use the same byte count, as in the enter frame.
        int bufferLengthTmp = jsonObject.toString().getBytes().length;
        LogUtil.d(TAG, "getLeaveLiveRoom buffer length =  " + bufferLength);

        byte[] buffer = new byte[bufferLengthTmp + 4];
        buffer[0] = (byte) (bufferLength >> 24);
        buffer[1] = (byte) (bufferLength >> 16);
        buffer[2] = (byte) (bufferLength >> 8);
        buffer[3] = (byte) bufferLength;

        System.arraycopy(jsonObject.toString().getBytes(), 0, buffer, 4, bufferLengthTmp);

        LogUtil.d(TAG, "getLeaveLiveRoom buffer info:  " + jsonObject.toString());
        return buffer;
    }

    /**
     * get heartbeat req
     */
    public static byte[] getHeartBeat() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The heartbeat holds only action 3, so its body is {"action":3}.
            jsonObject.put("action", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // write buffer length in 1st 4 bytes
        int bufferLength = jsonObject.toString().length();
        int bufferLengthTmp = jsonObject.toString().getBytes().length;
        LogUtil.d(TAG, "getHeartBeat buffer length =  " + bufferLength);

        byte[] buffer = new byte[bufferLengthTmp + 4];
        buffer[0] = (byte) (bufferLength >> 24);
        buffer[1] = (byte) (bufferLength >> 16);
        buffer[2] = (byte) (bufferLength >> 8);
        buffer[3] = (byte) bufferLength;
        System.arraycopy(jsonObject.toString().getBytes(), 0, buffer, 4, bufferLengthTmp);

        return buffer;
    }

    public static BaseNotice parseMessage(String str) {
        BaseNotice msg = new BaseNotice();
        try {
            JSONObject json = new JSONObject(str);
            // getInt throws if the key is missing or not numeric; fields set before the throw keep
            // their values and the rest keep defaults.
            msg.mAction = json.getInt("action");
            // Action 2101 replies carry no code or message, so those fields keep their defaults.
            if (msg.mAction != 2101) {
                msg.mResCode = json.getInt("code");
                msg.mResMsg = json.getString("message");
            }

        } catch (JSONException e) {
            Log.e(TAG, " parseMessage  error !");
            e.printStackTrace();
        }

        return msg;
    }

    public static MessageAlert parseMessageAlert(String str) {

        MessageAlert msg = new MessageAlert();

        try {
            JSONObject json = new JSONObject(str);

            // All five keys are required; the first missing one stops parsing and the later fields
            // keep defaults.
            msg.mAction = json.getInt("action");
            msg.mType = json.getInt("type");
            msg.mResMsg = json.getString("message");
            msg.mUserId = json.getString("userId");
            msg.mAmount = json.getInt("amount");


        } catch (JSONException e) {
            Log.e(TAG, " parseMessageAlert  error !");
            e.printStackTrace();
        }

        return msg;
    }

    public static LiveBroadcastEnd parseLiveBroadcastEnd(String str) {

        LiveBroadcastEnd msg = new LiveBroadcastEnd();

        try {

            JSONObject json = new JSONObject(str);

            msg.mAction = json.getInt("action");
            msg.mResMsg = json.getString("message");
            // The JSON "type" field is stored in mEndType, not in a generic type field.
            msg.mEndType = json.getInt("type");


        } catch (JSONException e) {
            Log.e(TAG, " parseLiveBroadcastEnd  error !");
            e.printStackTrace();
        }

        return msg;
    }

    public static SystemNotice parseSystemNotice(String str) {
        SystemNotice msg = new SystemNotice();
        try {
            JSONObject json = new JSONObject(str);
            msg.mAction = json.getInt("action");
            // Only action and message are read; any other keys in the text are ignored.
            msg.mResMsg = json.getString("message");
        } catch (JSONException e) {
            Log.e(TAG, " parseSystemNotice  error !");
            e.printStackTrace();
        }
        return msg;

    }

    public static LiveChatNotice parseLiveChatNotice(String str) {
        LiveChatNotice msg = new LiveChatNotice();
        try {
            JSONObject json = new JSONObject(str);
            msg.mAction = json.getInt("action");
            msg.mType = json.getInt("type");
            // "lmId" goes into mLiveChatId and "id" into mChannelId; if any of these first four
            // keys is missing, the member list is skipped entirely.
            msg.mLiveChatId = json.getString("lmId");
            msg.mChannelId = json.getString("id");

            // Types 0, 1, 2 and 4 share the full parse with address and members; type 3 reads only
            // member IDs; any other type keeps just the four header fields.
            switch (msg.mType) {
                case 0:
                case 1:
                case 2:
                case 4:
                {
                    msg.mAddress = json.getString("address");
                    JSONArray members = json.getJSONArray("members");

                    for (int i = 0; i < members.length(); i++) {
                        JSONObject object = members.getJSONObject(i);
                        LiveChatMember item = new LiveChatMember();
                        // The opt calls give "" or 0 for a missing member field instead of
                        // throwing, so one incomplete member does not stop the loop; a non-object
                        // array entry still throws.
                        item.uid = object.optString("uId");
                        item.seq = object.optLong("seq");
                        item.token = object.optInt("token");
                        msg.mMembers.add(item);
                    }

                    break;
                }
                case 3:
                {
                    // Type 3 needs no "address", and its members keep seq and token at their
                    // defaults.
                    JSONArray members = json.getJSONArray("members");

                    for (int i = 0; i < members.length(); i++) {
                        JSONObject object = members.getJSONObject(i);
                        LiveChatMember item = new LiveChatMember();
                        item.uid = object.optString("uId");
                        msg.mMembers.add(item);
                    }
                    break;
                }

                default:
                    break;
            }

        } catch (JSONException e) {
            // Parse errors go straight to android Log.e, so they print whatever the LogUtil level
            // is.
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }

        return msg;
    }

    public static LiveChatNotice parseCreateLiveChatNotice(String str) {
        LiveChatNotice msg = new LiveChatNotice();
        try {
            JSONObject json = new JSONObject(str);
            // Reads only action and message; the join, leave and end parsers below use this same
            // body.
            msg.mAction = json.getInt("action");
            msg.mResMsg = json.getString("message");
        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return msg;
    }

    public static LiveChatNotice parseJoinLiveChatNotice(String str) {
        LiveChatNotice msg = new LiveChatNotice();
        try {
            JSONObject json = new JSONObject(str);
            msg.mAction = json.getInt("action");
            // Same two-field read as the create parser: a missing "message" leaves mResMsg unset.
            msg.mResMsg = json.getString("message");
        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return msg;
    }

    public static LiveChatNotice parseLeaveLiveChatNotice(String str) {
        LiveChatNotice msg = new LiveChatNotice();
        try {
            JSONObject json = new JSONObject(str);
            msg.mAction = json.getInt("action");
            // Same two-field read as the create parser: a missing "message" leaves mResMsg unset.
            msg.mResMsg = json.getString("message");
        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return msg;
    }

    public static LiveChatNotice parseEndLiveChatNotice(String str) {
        LiveChatNotice msg = new LiveChatNotice();
        try {
            JSONObject json = new JSONObject(str);
            msg.mAction = json.getInt("action");
            // Same two-field read as the create parser: a missing "message" leaves mResMsg unset.
            msg.mResMsg = json.getString("message");
        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return msg;
    }
}
