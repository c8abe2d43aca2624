package br.gov.branotor.pontosdeminas.model.dto;

import java.util.List;

/**
 * Geometry of a geographic object: type is "POINT" or "MULTIPOINT" (other types are not drawn), and
 * coordinates lists its points, the first one being where the marker goes.
 */
public class Geometria {

	private String type;
	private List<LatLong> coordinates;

	public String getType() {
		return type;
	}

	public List<LatLong> getCoordinates() {
		return coordinates;
	}
}
