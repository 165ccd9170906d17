import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>Surface</code> is a class that represents the most simple explicit
 * polyhedral 3D surface, which is defined by a list of its planar faces.
 *
 * @see Polygon
 * @see Vertex
 */
public class Surface {
   private Vector faces;
   /** Creates a surface with no faces. */
   public Surface(){faces = new Vector();}
   /** Creates a surface with the desired face list. */
   public Surface(Vector v2){faces=v2;}

   /**
   * This method is for convenience only.
   * @returns the set of vertices, that define a surface, collected in a vector. */
   public Vector getVertices(){
     Vector vertices2 = new Vector();
     Enumeration es=faces.elements();
     while (es.hasMoreElements()){
 	   	Polygon f = (Polygon)es.nextElement();
 	   	Enumeration vs=f.getVertices().elements();
 	   	while (vs.hasMoreElements()){
 	     	Vertex v = (Vertex)vs.nextElement();
 	     	// A vertex shared by several faces is listed once, in first-seen order. OFF and VRML
 	     	// face indices refer to this order.
 	     	if (vertices2.indexOf(v)==-1)
 	    	 	vertices2.addElement(v);
 	   	}
     }
     return vertices2;
    }

   /** @returns the set of faces, that define a surface, collected in a vector. */
   public Vector getFaces(){return faces;}

   /** Returns the triangles containing <code>vert</code>, skipping ones coplanar with those already found. */
   public Vector getFaces(Vertex vert){
     Vector tris = new Vector();
     Enumeration ts = faces.elements();
     while (ts.hasMoreElements()){
       // Every face must be a Triangle here, or the cast throws ClassCastException.
       Triangle t = (Triangle)ts.nextElement();
       // Of several coplanar triangles around the vertex, only the first one found is kept.
       if (t.inTriangle(vert) && !t.coPlanar(tris))
         tris.addElement(t);
     }

     return tris;
   }

   /** Returns the center of gravity of the surface. */
   public Vertex getCenter(){
   	   Vector verts = getVertices();
   	   int n = verts.size();
       double[] c = {0, 0, 0};

       Enumeration es = verts.elements();
       while (es.hasMoreElements()){
       	  double[] a = ((Vertex)es.nextElement()).getCoords();
       	  c[0]+=a[0]; c[1]+=a[1]; c[2]+=a[2];
       }
       // This is the mean of the distinct vertices, not weighted by area. With no faces n is 0 and
       // every coordinate becomes NaN.
       c[0] /= n; c[1] /= n; c[2] /= n;

       return new Vertex(c[0],c[1],c[2]);
     }

   /** Writes the surface onto a stream in Object File Format (OFF) */
   public void writeOFF(PrintWriter file) throws IOException {
   	 file.println("OFF");
   	 // The list is built once so that the vertex count and the face indices refer to the same
   	 // list.
   	 Vector vertices2=getVertices();
   	 // The header holds the vertex count, the face count and an edge count of three per face. 4
   	 // vertices and 4 faces print "4  4 12".
   	 file.println(""+vertices2.size()+" "+" "+faces.size()+" "+3*faces.size());

   	 Enumeration e = vertices2.elements();
   	 while (e.hasMoreElements()){
   	   double[] v = ((Vertex)e.nextElement()).getCoords();
   	   file.println(""+v[0]+" "+v[1]+" "+v[2]);
   	 }

  	 e = faces.elements();
  	 while(e.hasMoreElements()){
  	   Vector vs=((Polygon)e.nextElement()).getVertices();
  	   file.print(vs.size());
  	   Enumeration v = vs.elements();
  	   while (v.hasMoreElements()){
  	     Vertex v2 = (Vertex)v.nextElement();
  	     // Zero-based index into the vertex list written above.
  	     file.print(" "+vertices2.indexOf(v2));
  	   }
  	   file.println();
  	 }
   }

   /** Writes the surface onto a stream in VRML format */
   public void writeVRML(PrintWriter file) throws IOException {
   	 file.println("#VRML V2.0 utf8");

  	 file.println("Shape {");
  	 file.println("geometry IndexedFaceSet {");
  	 file.println("coord Coordinate {");
  	 file.println("point [");

  	 Vector vertices2=getVertices();
  	 Enumeration e = vertices2.elements();
  	 while (e.hasMoreElements()){
  	 	double[] v = ((Vertex)e.nextElement()).getCoords();
  	 	file.println(""+v[0]+" "+v[1]+" "+v[2]+",");
  	 }
  	 // Closes the point array and the Coordinate node.
  	 file.println("]}");

  	 file.println("coordIndex [");
  	 e = faces.elements();
  	 while(e.hasMoreElements()){
  	   Vector vs=((Polygon)e.nextElement()).getVertices();
  	   Enumeration v = vs.elements();
  	   while (v.hasMoreElements()){
  	     Vertex v2 = (Vertex)v.nextElement();
  	     file.print(vertices2.indexOf(v2)+" ,");
  	   }
  	   // -1 ends each face in the VRML coordIndex list.
  	   file.println("-1,");
  	 }
  	 file.println("]}}");
   }
   /**
 	* <code>toString</code> overrides the method provided by the
 	* <code>Object</code> class.
 	* The string returned describes the surface in
 	* human readable format.
 	*/
 	public String toString(){
 		String s = "";
 		Enumeration es = faces.elements();
 		while (es.hasMoreElements())
 			s += es.nextElement() + "\n";
 		return s;
 	}
 }
