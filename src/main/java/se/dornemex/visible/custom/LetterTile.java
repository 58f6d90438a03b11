/*
 * Models one letter tile: a fixed letter and base point value, a mutable tile type, and state
 * flags for highlighting, revealing, doubling, visibility, enabling and use. getScore combines the
 * points, the type and the doubled flag into one integer. The class is Serializable.
 */
package se.dornemex.visible.custom;

import java.io.Serializable;

import se.dornemex.visible.custom.TileTypes.TileType;

public class LetterTile implements Serializable{

	private final char letter;

	public char getLetter() {
		return letter;
	}

	private final int points;

	private TileType tileType = TileType.Normal;
	private boolean highlighted = false;
	private boolean revealed = false;
	private boolean doubled = false;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean used = false;

	public LetterTile(char letter, int points) {
		this.letter = letter;
		this.points = points;
	}

	/**
	 * Copies only letter, points and tile type, so every flag in the copy starts at its default:
	 * visible, enabled, unused and not doubled.
	 */
	public LetterTile(LetterTile other) {
		this.letter = other.letter;
		this.points = other.points;
		this.tileType = other.tileType;
	}

	public void setTileType(TileType tileType) {
		this.tileType = tileType;
	}

	public TileType getTileType() {
		return tileType;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setRevealed(boolean revealed) {
		this.revealed = revealed;
	}

	public boolean isRevealed() {
		return revealed;
	}

	public void setDoubled(boolean doubled) {
		this.doubled = doubled;
	}

	public boolean isDoubled() {
		return doubled;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	/**
	 * Power halves the points with integer division before the multiplier, and Value triples them.
	 * The float product is truncated: 5 points as a doubled Power tile gives 5/2=2 and 2*1.5=3,
	 * while 3 points as a doubled Value tile gives 13.5 and returns 13.
	 */
	public Integer getScore() {
		if (tileType.code == TileType.Power.code)
			return (int) (points / 2 * getMultiplier());
		if (tileType.code == TileType.Value.code)
			return (int) (points * 3 * getMultiplier());
		return (int) (points * getMultiplier());
	}

	private float getMultiplier() {
		return isDoubled() ? 1.5f : 1.0f;
	}
}
