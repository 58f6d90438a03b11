/*
 * Tile kinds, each carrying a fixed integer code from 0 to 3.
 */
package se.dornemex.visible.custom;

public class TileTypes {
	public enum TileType {
		Normal(0),
		Power(1),
		Value(2),
		Time(3);

		public int code;

		TileType(int code) {
			this.code = code;
		}
	}
}
