public class Edge {
  private Vertex end1, end2;

  //vertex's position should not be changed after construction
  public Edge(Vertex v1, Vertex v2) {
    end1 = v1;
    end2 = v2;
  }

  //edges are the same if they have the same end vertices, in either order
  public static boolean sameEdge(Edge a, Edge b) {
    // Edges match when their ends are the same vertices in either order; the same object always
    // matches.
    return (a == b) ||
            ((Vertex.sameVertex(a.end1, b.end1) && Vertex.sameVertex(a.end2, b.end2)) ||
                    (Vertex.sameVertex(a.end2, b.end1) && Vertex.sameVertex(a.end1, b.end2)));
  }

  //returns a new array holding both end vertices
  public Vertex[] getVertices() {
    // The array is new on each call, but the vertices in it are the edge's own.
    Vertex[] result = new Vertex[2];
    result[0] = end1;
    result[1] = end2;
    return result;
  }

  public String toString() {
    return "[" + end1 + ", " + end2 + "]";
  }
}
