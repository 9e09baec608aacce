package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/*
 * Sends the start-up figures to the builder's server: the table's entries as a form POST
 * to <servername>/stats, off the main thread.
 */
public class iatStats {
	public iatStats(Activity activity,final Hashtable ht) {
		new Thread(new Runnable() {
			public void run() {
				try {
					StringBuilder body=new StringBuilder();
					for(Object o : ht.entrySet()) {
						Map.Entry e=(Map.Entry)o;
						if(body.length()>0) body.append('&');
						body.append(URLEncoder.encode(e.getKey().toString(),"UTF-8")).append('=').append(URLEncoder.encode(e.getValue().toString(),"UTF-8"));
					}
					HttpURLConnection con=(HttpURLConnection)new URL(ht.get("servername")+"/stats").openConnection();
					con.setDoOutput(true);
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
					OutputStream out=con.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					Log.i("AppBuilder","stats sent: "+con.getResponseCode());
					con.disconnect();
				} catch (Exception e) {
					Log.e("AppBuilder","stats Error: "+e.getMessage());
				}
			}
		}).start();
	}
}
