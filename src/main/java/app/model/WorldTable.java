/*
 * Subclasses WorldAvatarTable; every constructor call replaces the static instance with the new
 * object.
 */
package app.model;

public final class WorldTable extends WorldAvatarTable {
	public static WorldTable instance;

	public WorldTable() {
		instance = this;
	}
}
