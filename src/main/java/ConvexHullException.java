/**
 * Thrown when a set of points has no convex hull with volume: fewer than four points, or all of
 * them collinear or coplanar.
 */
public class ConvexHullException extends RuntimeException {

	public ConvexHullException(String message) {
		super(message);
	}
}
