package com.fenbetia;

import android.location.Location;

public class LocationConverter {

	/**
	 * This function converts a {@link android.location.Location Location} object into a
	 * {@link com.fenbetia.LocationFix LocationFix} object, copying only the fields
	 * that are set.
	 *
	 * @param location the {@link android.location.Location Location}
	 *
	 * @return the converted {@link com.fenbetia.LocationFix LocationFix}
	 */
	public static LocationFix fromLocation(Location location) {
		// A null location gives a null fix rather than an empty one.
		if (location == null) {
			return null;
		}

		// convert the location
		LocationFix locationFix = new LocationFix();

		// if we have a latitude or a longitude
		if (location.getLatitude() != 0 || location.getLongitude() != 0) {
			// A position of exactly 0,0 counts as unset, and both coordinates are copied together
			// or not at all.
			locationFix.setLatitude(location.getLatitude());
			locationFix.setLongitude(location.getLongitude());
		}
		// add the timestamp if we have it
		if (location.getTime() != 0) {
			// A zero timestamp counts as missing.
			locationFix.setTime(location.getTime());
		}

		if (location.hasAccuracy() == true) {
			// Accuracy is rounded to the nearest whole number, so 12.5 becomes 13.
			locationFix.setAccuracy(Math.round(location.getAccuracy()));
		}

		// add the altitude if we have it
		if (location.hasAltitude() == true) {
			locationFix.setAltitude(location.getAltitude());
		}

		// add the bearing if we have it
		if (location.hasBearing() == true) {
			locationFix.setBearing(location.getBearing());
		}

		// add the speed if we have it
		if (location.hasSpeed() == true) {
			locationFix.setSpeed(location.getSpeed());
		}

		return locationFix;
	}
}
