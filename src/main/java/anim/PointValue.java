package anim;

/**
 * One point of an animation path. A point reached by a curve also keeps the curve's two control
 * points. The animator sets the point through setXxx(PointValue); only x and y matter there.
 */
public class PointValue {

	public static final int MOVE = 0;
	public static final int LINE = 1;
	public static final int CURVE = 2;

	/** How this point is reached from the one before: MOVE, LINE or CURVE. */
	public int operation;

	public float x;
	public float y;

	/** Control points of a CURVE. */
	public float control0X;
	public float control0Y;
	public float control1X;
	public float control1Y;

	public PointValue(float x, float y) {
		this(MOVE, x, y);
	}

	public PointValue(int operation, float x, float y) {
		this.operation = operation;
		this.x = x;
		this.y = y;
	}

	public static PointValue curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		PointValue point = new PointValue(CURVE, x, y);
		point.control0X = c0X;
		point.control0Y = c0Y;
		point.control1X = c1X;
		point.control1Y = c1Y;
		return point;
	}
}
