package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;

/*
 * The device's last known position (GPS, else network) and its address from the geocoder.
 */
public class iatWebMap {
	private double latitude=0;
	private double longitude=0;
	private String city="";
	private String country="";
	private String postalCode="";

	public iatWebMap(Activity activity) {
		LocationManager lm=(LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		Location loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(loc==null) {
			loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if(loc==null) {
			return;
		}
		latitude=loc.getLatitude();
		longitude=loc.getLongitude();
		try {
			List<Address> addresses=new Geocoder(activity).getFromLocation(latitude,longitude,1);
			if(addresses!=null && !addresses.isEmpty()) {
				Address a=addresses.get(0);
				city=a.getLocality();
				country=a.getCountryName();
				postalCode=a.getPostalCode();
			}
		} catch (Exception e) {
			Log.e("AppBuilder","Geocoder Error: "+e.getMessage());
		}
	}

	public double getLatitude() {
		return(latitude);
	}

	public double getLongitude() {
		return(longitude);
	}

	public String getCity() {
		return(city);
	}

	public String getCountry() {
		return(country);
	}

	public String getPostalCode() {
		return(postalCode);
	}
}
