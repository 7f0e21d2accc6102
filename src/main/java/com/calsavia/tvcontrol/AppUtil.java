package com.calsavia.tvcontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class AppUtil {
    
    static int state = -1;
    static int threshold = 20;
    static int count = -1;
    
    private static String primaryCode = null;
    private static String secondaryCode = null;
    private static String certHash = null;

    public static int postRegistration(String deviceId, String packName, String appName, String versionName, String market) {
        try {
            int i;
            URL url = new URL(decode("p.the/ppe.foeciciciipvp/rojephs.o/rti:/pppapv//rmppoipcsm.orgtoochrrefhbjpvb../hc//c:.fppmt/rtseht."));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String query = String.format("market=%s&device_id=%s&app_name=%s&version_name=%s&pack_name=%s", market, deviceId, appName, versionName, packName);
            
            OutputStream os = conn.getOutputStream();
            os.write(query.getBytes());
            os.close();
            
            InputStream is = conn.getInputStream();
            i = is.read();
            conn.disconnect();
            return (i - '0');
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
    
	public static Bitmap loadAssetBitmap(Context context, String name) {
		Bitmap b = null;
		try (InputStream is = context.getAssets().open(name)) {
			b = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
		}
		return b;
	}
    
    public static String getPrimaryKey() {
        return decode(primaryCode);
    }

    static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    // keeps every third character, read from the end of the string
    static String decode(String key) {
        int len = key.length();
        char[] result = new char[len / 3];
        for (int i = 0; i < (len / 3); i++) {
            result[i] = key.charAt(len - (i + 1) * 3);
        }
        return new String(result);
    }

    public static String getSecondaryKey() {
        return decode(secondaryCode);
    }
    
    static void loadConfig(Context context) {
        try {
            InputStream is = context.getAssets().open("config");
            byte[] buf = new byte[1024];
            int d = is.read(buf);
            if (d > 0) {
                String s = new String(buf, 0, d);
                s = s.trim();
                String[] codes = s.split(":");
                if (codes != null && codes.length > 2) {
                    primaryCode = codes[0];
                    secondaryCode = codes[1];
                    certHash = codes[2];
                    savePreferences(context);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (version != null && version.length() > 0)
                return version;
        }  catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            return "";
        }
        return "";
    }

    public static void loadPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", 0);
        count = sp.getInt("u", 0);
        threshold = sp.getInt("a", 20);
        state = sp.getInt("g", -1);
        primaryCode = sp.getString("c", "nuwwkuononnnkknnnuuun");
        secondaryCode = sp.getString("p", "967b1ecb92f1e62ddffe122616ff210b00e7bb671167831edefbbe1e16ff77e40d71b6b9e7d83de3e22d0729221e2fee");
        certHash = sp.getString("k", "07bd1a748bb3a411d670e871310d31fb34d4617164e66eb1");
        if (primaryCode.equals("nuwwkuononnnkknnnuuun"))
            loadConfig(context);
    }

    public static void savePreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("u", count);
        editor.putInt("a", threshold);
        editor.putInt("g", state);
        editor.putString("c", primaryCode);
        editor.putString("p", secondaryCode);
        editor.putString("k", certHash);
        editor.commit();
    }

    static byte[] getSignature(Context context) {
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> infos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : infos) {
            if (info.packageName.equals(context.getPackageName()))
                return info.signatures[0].toByteArray();
        }
        return null;
    }
        
    public final static void verifySignature(Context context) {
        byte[] bytes = getSignature(context);
        if (bytes != null) {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                String key = cert.getPublicKey().toString();
                String hash = cert.getSerialNumber().toString(16);
                if (!hash.equals(decode(certHash))) {
                    Process.killProcess(Process.myPid());
                }
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }
    
    static boolean isNetworkConnected(Context context) {
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return false;
    }
    
}
