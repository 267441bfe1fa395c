/*
 * Builds the MD5 values that sign requests to the order service. getMD5 hashes a string's UTF-8
 * bytes into lowercase hex. getSecrete hashes the account name, the MD5 of the secret, a fixed
 * application id and the current time truncated to the hour, so the same inputs give the same
 * signature only within one clock hour.
 */
package com.i5u.jcapp.jcapplication.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签名的规方式
 * @Secrecy : 商家密匙密文（32位MD5加密串（保存用户帐号密码的那个（注意是明码））），
 * @Pid : 应用编号 ,
 * @Sign : 重组密文
 */
public class SecreteMD5 {
    static String TAG = "SecreteMD5";

    /**
     * The result is MD5(account + MD5(secret) + Pid + time). At 14:37 the time part ends in
     * "14:00:00", so the signature changes at each full hour in the device's local time.
     */
    public static String getSecrete(String account, String secrete){
        String secreteMd5 = getMD5(secrete);
        String first = account + secreteMd5;
        String second = first + "PID_PLACEHOLDER";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        String time = dateFormat.format(date);
        String third = second + time;
        return getMD5(third);
    }

    /**
     * Each digest byte is masked with 0xff to get 0 to 255 and written as two hex digits, so the
     * 16-byte MD5 always gives a 32-character string; a lone digit gets a leading zero, so byte
     * 0x0a becomes "0a". If either checked exception occurs, the empty starting value is returned.
     */
    public static String getMD5(String info){
        String resutl = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5"); //MessageDigest是一个抽象类，调用getInstance方法获取实例对象
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }
            resutl = strBuf.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {

        }
        return resutl;
    }


}
