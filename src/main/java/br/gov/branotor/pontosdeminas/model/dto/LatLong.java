package br.gov.branotor.pontosdeminas.model.dto;

/**
 * A position with latitude and longitude kept as decimal text, e.g. "-19.919067".
 */
public class LatLong {

	private String latitude;
	private String longitude;

	public LatLong() {
	}

	public LatLong(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
