/**
 *
 * Fully implemented class for vertex manipulations.
 */

public class Vertex {
	public double x, y, z;

	// default origin
	public Vertex() {
		x = 0; y = 0; z = 0;
	}

	// specified vertex
	public Vertex(double xx, double yy, double zz) {
		x = xx; y = yy; z = zz;
	}

	public double getx() { return x; }
	public double gety() { return y; }
	public double getz() { return z; }

	// Coordinates in this vertex as array d
	public double[] getCoords() {
		// A fresh array is returned, so writing to it leaves this vertex unchanged.
		double[] d = new double[3];
		
		d[0] = x;
		d[1] = y;
		d[2] = z;

		return d;
	}

	public void update(double xx, double yy, double zz) {
		x = xx; y = yy; z = zz;
	}

	public void setCoords(double xx, double yy, double zz) {
		x = xx; y = yy; z = zz;
	}

	/**
	 * 
	 * Test whether Vertices v and u are the same object or have the same coordinates.
	 *
	 * @param v a Vertex
	 * @param u a Vertex
	 * @return true if same Coords false otherwise
	 */

	public static boolean sameVertex(Vertex v, Vertex u) {
		// Two nulls give true, and a single null throws NullPointerException. A NaN coordinate
		// never matches unless both refer to the same object.
		return (v == u || v.x == u.x && v.y == u.y && v.z == u.z);
	}

	/**
	 *
	 * Test whether points (v,u,w) are collinear.
	 *
	 * @param v,u,w three vertices
	 * @return true if v,u,w are collinear and false otherwise
	 */

	public static boolean collinear(Vertex v, Vertex u, Vertex w) {

		// Floating-point products are compared to exactly zero, so points that are only nearly
		// collinear give false. Any two coinciding points make every component vanish and give
		// true.
		double x = v.x, y = v.y, z = v.z;
		double xu = u.x, yu = u.y, zu = u.z;
		double xw = w.x, yw = w.y, zw = w.z;

        // every component of the cross product (u-v) x (w-v) must vanish
        return ((zw - z) * (yu - y) - (zu - z) * (yw - y) == 0
                && (zu - z) * (xw - x) - (xu - x) * (zw - z) == 0
                            && (xu - x) * (yw - y) - (yu - y) * (xw - x) == 0);
	}

    /**
    *
    * Method to determine lexicographically extreme vertices of three vertices.
    * The lex. smallest vertex is the vertex with the smallest x, breaking
    * ties according to smallest y and then z coordinates as required.
    * The lex. largest vertex is defined analogously.
    * @param  u,v,w three vertices
    * @return array holding the lex. smallest and the lex. largest vertex
    */

    public static Vertex[] bounds(Vertex u, Vertex v, Vertex w) {
        Vertex mv, bt;

        // On a full tie u becomes mv and v becomes bt. For example u=(1,2,3) and v=(1,2,0) give
        // mv=v and bt=u.
        if (u.x == v.x) {
            if (u.y == v.y) {
                if (u.z > v.z) {
                    mv = v; bt = u;
                } else {
                    mv = u; bt = v;
                }
            } else if (u.y < v.y) {
                mv = u; bt = v;
            } else {
                mv = v; bt = u;
            }
        } else if (u.x < v.x) {
            mv = u; bt = v;
        } else {
            mv = v; bt = u;
        }
        // do comparison with w
        Vertex[] bt_arr = new Vertex[2];
        // w replaces mv only when it is strictly smaller, so equal vertices keep mv as the
        // minimum.
        if (mv.x == w.x) {
            if (mv.y == w.y) {
                if (mv.z > w.z) {
                    bt_arr[0] = w;
                } else {
                    bt_arr[0] = mv;
                }
            } else {
                if (mv.y < w.y) {
                    bt_arr[0] = mv;
                } else {
                    bt_arr[0] = w;
                }
            }
        } else if (mv.x < w.x) {
            bt_arr[0] = mv;
        } else {
            bt_arr[0] = w;
        }
        // bt is kept when it equals w. With w=(0,5,5) and the vertices above, the result is {w,
        // u}.
        if (bt.x == w.x) {
            if (bt.y == w.y) {
                if (bt.z >= w.z) {
                    bt_arr[1] = bt;
                } else {
                    bt_arr[1] = w;
                }
            } else {
                if (bt.y > w.y) {
                    bt_arr[1] = bt;
                } else {
                    bt_arr[1] = w;
                }
            }
        } else if (bt.x > w.x) {
            bt_arr[1] = bt;
        } else {
            bt_arr[1] = w;
        }
        // The array holds the argument objects themselves, so later changes to them show through
        // it.
        return bt_arr;
    }
        
	/**
	 *
	 * Return square of distance between Vertices u and v.
	 *
	 * @param u Vertex
	 * @param v Vertex
	 * @return square of distance between pair of Vertices
	 */
	
	public static double distanceSq(Vertex u, Vertex v) {
		double xu = u.x;
		double yu = u.y;
		double zu = u.z;
		double xv = v.x;
		double yv = v.y;
		double zv = v.z;

		// For (0,0,0) and (1,2,2) this gives 9, and distance gives 3.
		return ((xu - xv) * (xu - xv) + (yu - yv) * (yu - yv) + (zu - zv) * (zu - zv));
	}

	/**
	 *
	 * Return distance between Vertices u and v.
	 *
	 * @param u, v pair of Vertices
	 * @return distance between pair of Vertices
	 */
	
	public static double distance(Vertex u, Vertex v) {
		return Math.sqrt(distanceSq(u, v));
	}

	// Return square of vector norm.
	public double normSq() {
		return (x * x + y * y + z * z);
	}

	// Return vector norm.
	public double norm() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	// Normalizes this, making it unit norm.
	public void normalize() {
		// For the zero vector n is 0, and every component becomes NaN from 0/0.
		double n = norm();
		x = x/n; y = y/n; z = z/n;  
	}

	public static double angle(Vertex u, Vertex v) {
		// A zero-length vector, or rounding that pushes the ratio past 1 in size, makes Math.acos
		// return NaN. Otherwise the result lies in [0, pi].
		return Math.acos(Vertex.dotProduct(u,v)/(u.norm()*v.norm()));
	}
	
	/**
	 *
	 * Return dot product u.v of Vertices u and v.
	 *
	 * @param u Vertex
	 * @param v Vertex
	 * @return dot product u.v
	 */

	public static double dotProduct(Vertex u, Vertex v) {
		double xu = u.x;
		double yu = u.y;
		double zu = u.z;

		return (xu * v.x + yu * v.y + zu * v.z);
	}

	/**
	 *
	 * Return the difference u-v of Vertices u and v, identifying
	 * the Vertex with the vector at the origin.
	 *
	 * @param u,v Vertices
	 * @return difference u-v
	 */


	public static Vertex vectorDiff(Vertex u, Vertex v) {
		return (new Vertex(u.x - v.x, u.y - v.y, u.z - v.z));
	}

	/**
	 *
	 * Return the sum u+v of Vertices u and v, identifying
	 * the Vertex with the vector at the origin.
	 *
	 * @param u,v Vertices
	 * @return sum u+v
	 */
	
	public static Vertex vectorAdd(Vertex u, Vertex v) {
		return (new Vertex(u.x + v.x, u.y + v.y, u.z + v.z));
	}

	/**
	 *
	 * Return vector product c*u for constant c of Vertices u
	 *
	 * @param u Vertex
	 * @return vector product c*u
	 */
	
	public static Vertex vectorMult(Vertex u, double c) {
	    return (new Vertex(c * u.x, c * u.y, c * u.z));
	}

	/**
	 *
	 * Return the cross product u x v of Vertices u and v, identifying
	 * the Vertex with the vector at the origin.
	 *
	 * @param u,v Vertices
	 * @return cross product u x v
	 */

	public static Vertex crossProduct(Vertex u, Vertex v) {
		// For example (1,0,0) x (0,1,0) = (0,0,1).
		return (new Vertex(u.y * v.z - u.z * v.y, u.z * v.x - u.x * v.z,
					u.x * v.y - u.y * v.x));
	}

	// Returns dot product of this with vertex u
	public double dot(Vertex u) {
		return (x * u.x + y * u.y + z * u.z);
	}


	// Replaces this by sum vertex1 + vertex2
	public void add(Vertex vertex1, Vertex vertex2) {
		// This may be one of the arguments, since each component reads only its own pair of
		// coordinates.
		x = vertex1.x + vertex2.x; 
		y = vertex1.y + vertex2.y; 
		z = vertex1.z + vertex2.z;
	}

	// Replaces this by difference vertex1-vertex2
	public void sub(Vertex vertex1, Vertex vertex2) {
		x = vertex1.x - vertex2.x; 
		y = vertex1.y - vertex2.y; 
		z = vertex1.z - vertex2.z;
	}

	// Replaces this by cross product vertex1 x vertex2
	public void cross(Vertex vertex1, Vertex vertex2) {
		// This must not be vertex1 or vertex2, because x is overwritten before y and z read the
		// old values.
		x = vertex1.y*vertex2.z - vertex1.z*vertex2.y; 
		y = vertex1.z*vertex2.x - vertex1.x*vertex2.z; 
		z = vertex1.x*vertex2.y - vertex1.y*vertex2.x;
	}

	// Replaces this by scalar product c * vertex
	public void scalar(Vertex vertex, double c) {
		x = c * vertex.x;
		y = c * vertex.y;  
		z = c * vertex.z;
	}

	// This becomes unit vertex in vertex's direction; returns reciprocal of vertex norm
	public double unit(Vertex vertex) {
		// For the zero vector n is Infinity, the components become NaN, and Infinity is returned.
		double n = 1/vertex.norm();
		scalar(vertex, n);
		return n;
	}

	/**
	 *
	 * Method to convert this vertex to a String
	 *
	 * @return  String representation of this vertex
	 */

	public String toString() {
        return ("(" + x + "," + y + "," + z + ")");
	}
}
