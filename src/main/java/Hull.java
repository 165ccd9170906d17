import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds displaced convex hulls for two domains, finds the atoms of each domain that lie inside
 * the other domain's displaced hull, measures the volume of the hull of those atoms, and writes
 * the scene as VRML.
 */
public class Hull {

    //Convex hulls for each domain and each original domain + displaced versions
    private ConvexHull hullA;
    private ConvexHull hullB; 
    private ConvexHull hullAo;
    private ConvexHull hullBo; 

    //vectors of vertices
    private Vector vertA;
    private Vector vertB;
    /**
     * Atoms of both domains that lie inside the other domain's displaced hull; filled by
     * calcInter.
     */
    private Vector intVert = new Vector(); ///vector of interacting vertices

    private BBox bboxA;
    private BBox bboxB;
   
    private int noA; /// number of interacting atoms from A
    private int noB; /// number of interacting atoms from B

    private double intVol = 0.0;
    private Vertex center;

    ///constructor for interactive display
    public Hull(Domain domA, Domain domB){
        // The interacting atoms and the volume come from face-normal displaced hulls (type 2). The
        // hulls are then rebuilt with center displacement (type 1), so the file shows different
        // hulls from those used for counting, while the view center stays the one calcInter found.
        vertA = domA.getAtomsVector();
        vertB = domB.getAtomsVector();
        bboxA = domA.getBBox();
        bboxB = domB.getBBox();

        //get dupes of the vectors to make the hulls
        Vector hulltoA = domA.copyAtoms();
        Vector hulltoB = domB.copyAtoms();
        
        //makes the initial hulls from the copied atoms
        try { hullAo = new ConvexHull(hulltoA); }
        catch (ConvexHullException err) { System.out.println(err); } 
        try { hullBo = new ConvexHull(hulltoB); }
        catch (ConvexHullException err) { System.out.println(err); }
        //without both hulls there is nothing to displace: no atoms inside, no volume, no file
        if (hullAo == null || hullBo == null) return;

        //generate the first transformation of the hulls (face normal displacement)
        transfHulls(2);
        //find the interaction volume
        calcInter();

        //redo the hulls with a center to vertex displacement
        transfHulls(1);
        //print hulls to wrl file
        print2File(domA.getDomainName()+"_"+domB.getDomainName());
    }

    /**
     * Unlike the interactive constructor, the same hulls, chosen by trtype, are used both for
     * counting and for the file.
     */
    public Hull(Domain domA, Domain domB, int trtype){
        
        vertA = domA.getAtomsVector();
        vertB = domB.getAtomsVector();
        //bounding boxes are needed for the view points when writing the wrl file
        bboxA = domA.getBBox();
        bboxB = domB.getBBox();
        Vector hulltoA = domA.copyAtoms();
        Vector hulltoB = domB.copyAtoms();

        try { hullAo = new ConvexHull(hulltoA); }
        catch (ConvexHullException err) { System.out.println(err); } 
        try { hullBo = new ConvexHull(hulltoB); }
        catch (ConvexHullException err) { System.out.println(err); }
        //without both hulls there is nothing to displace: no atoms inside, no volume, no file
        if (hullAo == null || hullBo == null) return;

        transfHulls(trtype);
        calcInter();
        print2File(domA.getDomainName()+"_"+domB.getDomainName());
    }
    
    //gets the interaction volume
    public double getIntVol(){
        return intVol;
    }
    //get number of interaction atoms
    public int getAtomA (){
        return noA;
    }
    public int getAtomB (){
        return noB;
    }

    /**
     * Type 1 displaces vertices away from each hull's center; any other value moves faces along
     * their normals. Both always start from hullAo and hullBo, so repeated calls replace hullA and
     * hullB rather than displacing them again.
     */
    public void transfHulls(int trtype) {
        if (trtype == 1){
            hullA = transfHull(hullAo, hullAo.getCenter());
            hullB = transfHull(hullBo, hullBo.getCenter());
        }
        else {
            hullA = transfHull(hullAo);
            hullB = transfHull(hullBo);
        }
    }
      
    public void calcInter(){       
        Vertex atom;
        Enumeration fenum, venum;
        boolean inside = true;
        noA = 0;
        //determine whether each atom from A is inside hull B
        venum = vertA.elements();
        while(venum.hasMoreElements()) {
            // Elements of vertA and vertB must be Atom, as the casts here and in writeVRML
            // require.
            atom = (Atom)venum.nextElement();
            inside = true;
            //for each facet check its sign
            fenum = hullB.getFaces().elements();
            while ((inside)&&(fenum.hasMoreElements())) {
                // An atom counts as inside only if no face of the other hull gives a negative
                // sign. A sign of 0 (atom on a face plane) counts as inside. The scan stops at the
                // first negative face.
                if (((Triangle)fenum.nextElement()).volumeSign(atom) <0){
                    inside = false;
                }
            }
            //add the atom to the interaction list if it is inside
            if (inside == true) { 
                ((Atom)atom).setInteraction(true);
                intVert.add(atom); 
                noA++; 
            }
        }
        //determine whether each atom from B is inside hull A
        noB = 0;
        venum = vertB.elements();
        while(venum.hasMoreElements()) {
            atom = (Atom)venum.nextElement();
            inside = true;
            //for each facet check its sign
            fenum = hullA.getFaces().elements();
            while ((inside)&&(fenum.hasMoreElements())) {
                if (((Triangle)fenum.nextElement()).volumeSign(atom) <0){
                    inside = false;
                }
            }
            //add the atom to the interaction list if it is inside
            if (inside) {
                ((Atom)atom).setInteraction(true); 
                intVert.add(atom); 
                noB++;
            }
        }
        ConvexHull hullI; 
        // Atoms of both domains are pooled, and the hull of the pooled atoms gives the interaction
        // volume. When that hull cannot be built, the volume is 0 and the view center falls back
        // to the mean of the displaced hulls' vertices.
        try {
            hullI = new ConvexHull(intVert);
            intVol = calcVolume(hullI);
            // center is the look-at point for every camera in setViewPoints, so calcInter must run
            // before writeVRML or print2File.
            center = hullI.getCenter();
        }
        catch (ConvexHullException err){
            intVol = 0.0;
            // getCenter reads hullA and hullB, so transfHulls must already have run.
            center = getCenter();
        }//calculates the interaction volume  

    }

    public static double calcVolume(ConvexHull hullI){
        double volume =0;
        Vertex ORIGIN =  new Vertex(0,0,0);
        Enumeration fenum;
        //calculates the interaction volume       
        //for each facet calculate the volume from the origin out
        fenum = hullI.getFaces().elements();
        while (fenum.hasMoreElements()) {
            // volume6 yields six times the signed volume of the tetrahedron from the face to
            // ORIGIN. Summed over a closed, consistently oriented hull, the position of the origin
            // cancels out. For a cube of side 2 the volume6 values sum to 48, giving 8.
            volume += ((Triangle)fenum.nextElement()).volume6(ORIGIN)/6.0;
        }          
        return volume;
    }

    public static ConvexHull transfHull(ConvexHull hull, Vertex center){
        Vertex vert, nvert; 
        Vector vertices = hull.getVertices();
        Vector nverts = new Vector();
        Enumeration venum;

        venum = vertices.elements();
        ///vertices are projected out of the object by THRES along the direction from the center of the object
         while (venum.hasMoreElements()){
             vert = (Vertex)venum.nextElement();
             vert = Vertex.vectorDiff(vert, center);
                // Moves the vertex THRES further out along the ray from the center: new = center +
                // d*(THRES+|d|)/|d|. With THRES = 2, a vertex 3 units from the center ends 5 units
                // away. A vertex lying on the center has norm 0 and gives NaN coordinates.
                nvert = Vertex.vectorAdd(Vertex.vectorMult(vert, (DomainInter.THRES + vert.norm())/vert.norm()), center);  
                nverts.addElement(new Atom(nvert.x,nvert.y, nvert.z ));
         }
         ConvexHull nhull;  
         try { nhull = new ConvexHull(nverts); }
         catch (ConvexHullException err) { 
             // On failure the error is only printed and null is returned.
             System.out.println(err);
             nhull = null;
         }
         return nhull; 
    }
   
    public static ConvexHull transfHull(ConvexHull hull){
        Vector faces = hull.getFaces();
        Vertex nvert;
        Enumeration venum, fenum;
        Triangle face;
        DSurface nfaces = new DSurface();
        
        fenum = faces.elements();
        ///for each face expand its vertex position using the facet normal
         while (fenum.hasMoreElements()){
            face = (Triangle) fenum.nextElement();
            Vector nverts = new Vector();
            venum = face.getVertices().elements();
             while (venum.hasMoreElements()){
                // Every vertex of a face is shifted by the same THRES along that face's normal, so
                // the face moves out parallel to itself. A vertex shared by several faces gets a
                // separate copy per face, each shifted in a different direction, and the new hull
                // is built from all of these copies.
                nvert = Vertex.vectorAdd((Vertex)venum.nextElement(), Vertex.vectorMult(face.triangleNorm(), DomainInter.THRES));  
                nverts.addElement(nvert);
             }
             //add each new face to a new convex hull
            nfaces.addFace(new Triangle(nverts));
        }
        return new ConvexHull(nfaces);
    }
   
    //combine the two domains and geometric find the mean center
    public Vertex getCenter(){
        double[] coords;
        Vertex vertex;
        
        Vector domain = new Vector();
        //combine the domains
        domain.addAll(hullA.getVertices());
        domain.addAll(hullB.getVertices());
        
        int size = domain.size();
        double[] centroid = {0.0,0.0,0.0};
         
        Enumeration venum = domain.elements();
        while (venum.hasMoreElements()) {
            vertex = (Vertex)venum.nextElement();
            coords = vertex.getCoords();
            centroid[0] += coords[0];
            centroid[1] += coords[1];
            centroid[2] += coords[2];
        }

        centroid[0] /= size;
        centroid[1] /= size;
        centroid[2] /= size;

        return new Vertex(centroid[0], centroid[1], centroid[2]);
    }
    
    //writes the hulls to a file in wrl format (static)
    public static void print2File(ConvexHull hull, String name){     
        try {
            // FileWriter replaces any existing file. IOException is only printed to standard
            // output and never reaches the caller. The static form writes name_hull.wrl, the
            // instance form name.wrl.
            PrintWriter outPDB = new PrintWriter(new BufferedWriter(new FileWriter(name+"_hull.wrl")));
            hull.writeVRML(outPDB);
            outPDB.close();
        }
        catch (IOException go) { System.out.println(go); }   
    }
    
    //prints the hulls to a file in wrl format (dynamic)
    public void print2File(String name){     
        try {
            PrintWriter outWRL = new PrintWriter(new BufferedWriter(new FileWriter(name+".wrl")));
            writeVRML(outWRL);
            outWRL.close();
        }
        catch (IOException go) { System.out.println(go); }
    }
    
    public void writeOFF(PrintWriter out) throws IOException
    {
        Vector allFaces = new Vector();
        
        //first of all combine our faces into one vector for later use
        allFaces.addAll(hullA.getFaces());
        allFaces.addAll(hullB.getFaces());
        
        Surface interHull = new Surface(allFaces);
        Vector vertices = interHull.getVertices();
        Enumeration vnum, fnum;
        Polygon crt;
        Vertex vtx;
        double[] coord;
        Vector pv;

        out.println("OFF");
        // The OFF header holds vertex count, face count and edge count. The last field is three
        // per face, so an edge shared by two faces is counted twice.
        out.println(vertices.size()+" "+" "+allFaces.size()+" "+3*allFaces.size());

        vnum = vertices.elements();
        while (vnum.hasMoreElements())
        {
            vtx = (Vertex)vnum.nextElement();
            coord = vtx.getCoords();
            out.println(coord[0]+" "+coord[1]+" "+coord[2]);
        }
        fnum = allFaces.elements();
        while (fnum.hasMoreElements())
        {
            crt = (Polygon)fnum.nextElement();
            pv = crt.getVertices();
            out.print(pv.size());
            vnum = pv.elements();
            while (vnum.hasMoreElements())
                out.print(" "+vertices.indexOf(vnum.nextElement()));
            out.println();
        }
    }

    public void writeVRML(PrintWriter out) throws IOException {
        Vector faces, vertices;
        Vertex vtx;
        Enumeration venum,fenum;
        double[] coord;

        out.println("#VRML V1.0 ascii");
        //create scene and light
        out.println("Separator {");
        out.println("DirectionalLight {");
        out.println("direction 0 0 -1");
        out.println("}");
        // Cameras are written before the shapes and all use center, so calcInter must have set it.
        setViewPoints(out);
        

        //Draw hull 1 
        faces = hullA.getFaces();
        vertices = hullA.getVertices();

        //Hull 1 is red
        out.println("Separator {");
        out.println("Material {");
        out.println("diffuseColor 1 0 0");
        out.println("transparency 0.5");
        out.println("}");
        out.println("Coordinate3 {"); 
        out.println("point [");

        venum = vertices.elements();
        while (venum.hasMoreElements()) {
            vtx = (Vertex)venum.nextElement();
            coord = vtx.getCoords();
            out.println(""+coord[0]+" "+coord[1]+" "+coord[2]+",");
        }
        out.println("]}");
        
        out.println("IndexedFaceSet {");
        out.println("coordIndex [");

        fenum=faces.elements();
        Polygon crt;
        while (fenum.hasMoreElements()) {
            crt = (Polygon)fenum.nextElement();
            Vector pv = crt.getVertices();
            venum = pv.elements();
            while (venum.hasMoreElements())
                 out.print(""+vertices.indexOf(venum.nextElement())+" ,");
            // -1 ends each face in a VRML coordIndex list. The indices refer to this hull's own
            // Coordinate3 points.
            out.println("-1,");
        }
        out.println("]}}");

        venum = vertA.elements();
        while (venum.hasMoreElements()) {
            vtx = (Vertex)venum.nextElement();
            out.println("Separator {");
            out.println("Material {");
            out.println("diffuseColor 1 0.8 0.4");
            out.println("transparency 0.3");
            out.println("}");
            //add each atom 
            out.println("Translation { translation "+ vtx.x + " "+ vtx.y + " "+ vtx.z  + " }");
            //name the atom element (make it a link)
            out.println("WWWAnchor {");
            // Atoms of A are drawn as cones and atoms of B as spheres. Atoms flagged by calcInter
            // are cubes in both.
            out.println("name \"Residue: "+((Atom)vtx).getResidue() +",  Atom: " +((Atom)vtx).getElement()+"\"");
            //shape of the atom
            if (((Atom)vtx).getInteraction() ) out.println("Cube{width 1 height 1 depth 1}");
            else out.println("Cone{bottomRadius 0.25 height 0.5}");
            out.println("}");
            out.println("}");
        }
        
              //Draw hull 2 
        faces = hullB.getFaces();
        vertices = hullB.getVertices();

        //Hull 2 is blue
        out.println("Separator {");
        out.println("Material {");
        out.println("diffuseColor 0 0 1");
        out.println("transparency 0.5");
        out.println("}");
        out.println("Coordinate3 {"); 
        out.println("point [");

        venum = vertices.elements();
        while (venum.hasMoreElements()) {
            vtx = (Vertex)venum.nextElement();
            coord = vtx.getCoords();
            out.println(""+coord[0]+" "+coord[1]+" "+coord[2]+",");
        }
        out.println("]}");
        
        out.println("IndexedFaceSet {");
        out.println("coordIndex [");

        fenum=faces.elements();
        while (fenum.hasMoreElements()) {
            crt = (Polygon)fenum.nextElement();
            Vector pv = crt.getVertices();
            venum = pv.elements();
            while (venum.hasMoreElements())
                out.print(""+vertices.indexOf(venum.nextElement())+" ,");
            out.println("-1,");
        }
        out.println("]}}");

        venum = vertB.elements();
        while (venum.hasMoreElements()) {
            vtx = (Vertex)venum.nextElement();
            out.println("Separator {");
            out.println("Material {");
            out.println("diffuseColor 1 0.8 0.4");
            out.println("transparency 0.3");
            out.println("}");
            //add each atom 
            out.println("Translation { translation "+ vtx.x + " "+ vtx.y + " "+ vtx.z  + " }");
            //name the atom element (make it a link)
            out.println("WWWAnchor {");
            out.println("name \"Residue: "+((Atom)vtx).getResidue() +",  Atom: " +((Atom)vtx).getElement()+"\"");
            //shape of the atom
            if (((Atom)vtx).getInteraction() ) out.println("Cube{width 1 height 1 depth 1}");
            else out.println("Sphere{radius 0.25}");
            out.println("}");
            out.println("}");
        }
        
        //complete scene
        out.println("}");
  
    }
     /**
      * The default up vector is +z.
      */
     private void printViewPoint(Vertex viewPt, Vertex lookPt, String pos, PrintWriter out) {
         printViewPoint(viewPt, lookPt, new Vertex(0,0,1), pos, out);
     }
     
     private void printViewPoint(Vertex viewPt, Vertex lookPt, Vertex up, String pos, PrintWriter out) {
         Orientation orien = new Orientation();

         //define a perspective camera in vrml at some good point based on domain size
         out.println("DEF "+pos+" PerspectiveCamera{");
         out.println("position "+viewPt.x+" "+viewPt.y+" "+viewPt.z);
         
         //sets the viewing angle and point
         orien.convertCameraModel(viewPt, lookPt, up);
         out.print("orientation ");
         // Any NaN component from convertCameraModel is written as 0 so the orientation line stays
         // numeric.
         if(  Double.isNaN(orien.getx()) )  out.print("0 ");  else out.print(orien.getx() +" ");
         if(  Double.isNaN(orien.gety()) ) out.print("0 ");  else out.print(orien.gety()+" ");
         if(  Double.isNaN(orien.getz())  ) out.print("0 ");   else out.print(orien.getz() +" ");
         if( Double.isNaN(orien.geta()) ) out.print("0" );  else out.print(orien.geta());
         out.println("}");
     }
     
      private  void setViewPoints(PrintWriter out) {
         double xdist, ydist, zdist;   
         double scale = 2; ///scaling for view points to the outside of the box

        //the point we will be looking towards
        Vertex look=center;
         
         //////////////POINTS FOR DOMAIN 1
         Vertex view; Vertex disp;
         //default for the whole complex
         view = Vertex.vectorAdd( new Vertex(0,0,100), look );
         // The "default" camera sits 100 units along +z from the look point; "inter" below sits 1
         // unit away.
         printViewPoint(view,look,"default", out);
         //initial view of intersection domain
         view = Vertex.vectorAdd(new Vertex(0,0,1), look );
         printViewPoint(view,look,"inter", out);
         //point from the center of domain 1
         view = hullA.getCenter();
         printViewPoint(view,look,"centerA", out);
         
         // Half the box size over scale. xmin 10, xmax 30 and scale 2 give xdist 5, so the NWFA
         // camera sits at x = 10 - 5 = 5, outside the box.
         xdist = ((bboxA.xmax-bboxA.xmin)/2)/scale;
         ydist = ((bboxA.ymax-bboxA.ymin)/2)/scale;
         zdist = ((bboxA.zmax-bboxA.zmin)/2)/scale;

         //points from the 8 corners of protein A domain (FA = front A)
        disp = new Vertex( -xdist, ydist, zdist ); view = Vertex.vectorAdd(new Vertex(bboxA.xmin,bboxA.ymax,bboxA.zmax), disp );
        printViewPoint(view,look,"NWFA", out);
        disp = new Vertex( xdist, ydist, zdist ); view = Vertex.vectorAdd(new Vertex(bboxA.xmax,bboxA.ymax,bboxA.zmax), disp );
        printViewPoint(view,look,"NEFA", out);
        disp = new Vertex( -xdist, -ydist, zdist );view = Vertex.vectorAdd(new Vertex(bboxA.xmin,bboxA.ymin,bboxA.zmax),disp );
        printViewPoint(view,look,"SWFA", out);
        disp = new Vertex( xdist, -ydist, zdist ); view = Vertex.vectorAdd(new Vertex(bboxA.xmax,bboxA.ymin,bboxA.zmax),disp );
        printViewPoint(view,look,"SEFA", out);
        ///BA = back A
        disp = new Vertex( -xdist, ydist, -zdist ); view = Vertex.vectorAdd(new Vertex(bboxA.xmin,bboxA.ymax,bboxA.zmin), disp );
        printViewPoint(view,look,"NWBA", out);
        disp = new Vertex( xdist, ydist, -zdist ); view = Vertex.vectorAdd(new Vertex(bboxA.xmax,bboxA.ymax,bboxA.zmin), disp );
        printViewPoint(view,look,"NEBA", out);
        disp = new Vertex( -xdist, -ydist, -zdist );view = Vertex.vectorAdd(new Vertex(bboxA.xmin,bboxA.ymin,bboxA.zmin),disp );
        printViewPoint(view,look,"SWBA", out);
        disp = new Vertex( xdist, -ydist, -zdist ); view = Vertex.vectorAdd(new Vertex(bboxA.xmax,bboxA.ymin,bboxA.zmin),disp );
        printViewPoint(view,look,"SEBA", out); 

         //////////////POINTS FOR DOMAIN 2
         xdist = ((bboxB.xmax-bboxB.xmin)/2)/scale;
         ydist = ((bboxB.ymax-bboxB.ymin)/2)/scale;
         zdist = ((bboxB.zmax-bboxB.zmin)/2)/scale;
         
        view = hullB.getCenter();
         printViewPoint(view,look,"centerB", out);
         
        //points from the 8 corners of protein B domain (FB = front B)
        disp = new Vertex( -xdist, ydist, zdist ); view = Vertex.vectorAdd(new Vertex(bboxB.xmin,bboxB.ymax,bboxB.zmax), disp );
        printViewPoint(view,look,"NWFB", out);
        disp = new Vertex( xdist, ydist, zdist ); view = Vertex.vectorAdd(new Vertex(bboxB.xmax,bboxB.ymax,bboxB.zmax), disp );
        printViewPoint(view,look,"NEFB", out);
        disp = new Vertex( -xdist, -ydist, zdist );view = Vertex.vectorAdd(new Vertex(bboxB.xmin,bboxB.ymin,bboxB.zmax),disp );
        printViewPoint(view,look,"SWFB", out);
        disp = new Vertex( xdist, -ydist, zdist ); view = Vertex.vectorAdd(new Vertex(bboxB.xmax,bboxB.ymin,bboxB.zmax),disp );
        printViewPoint(view,look,"SEFB", out);
        ///BB = back B
        disp = new Vertex( -xdist, ydist, -zdist ); view = Vertex.vectorAdd(new Vertex(bboxB.xmin,bboxB.ymax,bboxB.zmin), disp );
        printViewPoint(view,look,"NWBB", out);
        disp = new Vertex( xdist, ydist, -zdist ); view = Vertex.vectorAdd(new Vertex(bboxB.xmax,bboxB.ymax,bboxB.zmin), disp );
        printViewPoint(view,look,"NEBB", out);
        disp = new Vertex( -xdist, -ydist, -zdist );view = Vertex.vectorAdd(new Vertex(bboxB.xmin,bboxB.ymin,bboxB.zmin),disp );
        printViewPoint(view,look,"SWBB", out);
        disp = new Vertex( xdist, -ydist, -zdist ); view = Vertex.vectorAdd(new Vertex(bboxB.xmax,bboxB.ymin,bboxB.zmin),disp );
        printViewPoint(view,look,"SEBB", out);  
  }
}
