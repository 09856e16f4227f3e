/*
 * Extends v4.ShapeEdge with five float fields and declares Cloneable.
 */
package app.bottomappbar;

public class ShapeState extends v4.ShapeEdge implements Cloneable {
    public float radius;
    public float startY;
    public float endY;
    public float startX;
    public float endX;
}
