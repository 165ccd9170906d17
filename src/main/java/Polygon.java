import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>Polygon</code> is a class that represents the most simple explicit
 * planar 3D figure.
 * Planarity of the rendered figure is <STRONG>NOT</STRONG> checked.
 * A <code>Polygon</code> is defined by its vertices,
 * which are placed in counter-clockwise order.
 * </p>
 *
 * @see Surface
 * @see Vertex
 */

public class Polygon {
	/** <code>vertices</code> contains the vertex list of the polygon,
	 *  placed in counter-clockwise order. */
	private Vector vertices;
	/**
	* Creates an instance of the <code>Polygon</code> class with no
	* vertices. */
	public Polygon(){vertices = new Vector();}
	/**
	* Creates an instance of the <code>Polygon</code> class with the
	* desired vertices. */
  public Polygon(Vector v){ vertices=v;}
  /**
  * Reverses the orientaion of the polygon's vertex sequence.
  * (Counter-clockwise <-> clockwise)
  */
  public void reverse(){
  	// Works in place on the list returned by getVertices(), so anyone holding that list sees the
  	// new order.
  	Vector vertices2 = getVertices();
  	int size = vertices2.size();

  	// move each element to the front in turn, dropping its old position
  	for (int i=1; i<size; i++){
      vertices2.insertElementAt(vertices2.elementAt(i),0);
      // The insert at index 0 moved the original element one place right, to i+1. [a,b,c] becomes
      // [b,a,c] at i=1 and [c,b,a] at i=2.
      vertices2.removeElementAt(i+1);
    }
    }

  /**
  * The selector funtion for the polygon's vertex list.
  */
  public Vector getVertices() {return vertices;}
  /**
  * Returns the vertex that follows <code>v</code> in the sequence,
  * If <code>v</code> is not part of the polygon's vertices, <code>null</code>
  * is returned
  */
  public Vertex nextVertex(Vertex vertex){
    int i= vertices.indexOf(vertex);
    // Wraps around, so the last vertex is followed by the first. An empty list gives -1 here, so
    // the modulo never divides by zero.
    return (Vertex)(i==-1?null:vertices.elementAt((i+1) % vertices.size()));
  }
 	/**
 	* <code>toString</code> overrides the method provided by the
 	* <code>Object</code> class.
 	* The string returned describes the polygon in
 	* human readable format.
 	*/
  public String toString(){
  	String s = "";
  	Enumeration es = getVertices().elements();
  	while (es.hasMoreElements())
  		s += es.nextElement();
  	return s;
  }
}
