import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	This class, given only one domain, creates the convex hull
 *	and also creates a transformed version of that hull.
 */
public class TestHull {
	private ConvexHull	hullA, // convex hull
						hullB; // transformed convex hull
	private Vector vertA, vertB; // list of vertices
	public TestHull(Domain domain){
		// copyAtoms is called twice, so each hull is built from its own vector.
		vertA = domain.copyAtoms();
		vertB = domain.copyAtoms();
		try {
			hullA = new ConvexHull(vertA);
			hullB = new ConvexHull(vertB);
			print2File(hullA,"Original");
		} catch (ConvexHullException e){System.out.println(e); return;} // no hull to grow
		calcInter();
	}
	static public void print2File(ConvexHull hull, String fname){
		try{
			// Writes a file such as "TransA_hull.off". IO errors are printed, not rethrown.
			PrintWriter file = new PrintWriter(new BufferedWriter(new FileWriter(fname+"_hull.off"))); // setting up stream
			hull.writeOFF(file);
			file.close();
		}catch(IOException e){System.out.println(e);}
	}
	public void calcInter(){
		double volume1, volume2, volume3;	// The volume of the convex hulls
		
		/*
		 * Calculate the average geometrical center Cv of the convex hull and push
		 * every vertex of the hull outward from Cv by THRES,
		 * giving the transformed convex hull CHA
		 */
		Vertex Cv = findCenter(hullA.getVertices());
		System.out.println("FIRST CV DONE");
		// Measured before transHull, which moves hullA's vertices in place.
		volume1= calcVolume(hullA);
		System.out.println("Volume of CH : "+volume1);
		System.out.println();

		transHull(hullA,Cv);
		print2File(hullA,"TransA");

		/* 
		 * Calculate the volume of the transformed CH and 
		 * perform the same transformation on the other CH in order to 
		 * get a CH (TransHullB) with the same offset from the its geometrical center
		 */
		System.out.println("SECOND CV DONE");
		volume2 = calcVolume(hullA);
		System.out.println("Volume of TCHA : "+volume2);
		System.out.println();

		// Reuses the center of the original hullA, so both hulls are pushed out from the same
		// point.
		transHull(hullB,Cv);
		System.out.println("THIRD CV DONE");
		volume3 = calcVolume(hullB);
		System.out.println("Volume of TCHB : "+volume3);
		System.out.println();
		
		print2File(hullB,"TransB");
		
	}
	static public double calcVolume(ConvexHull hull){
		/*
		 * Calculate the volume of the convex hull.
		 * The hull consists of a serie of triangles.
		 * Each triangle together with the origo (0,0,0) spans a tetrahedron;
		 * volume6 gives six times its signed volume, and the sum of these
		 * tetrahedra is the volume of the hull.
		 */
		Triangle tri;
		double volume=0;
		Enumeration enum2;
		Vertex center = new Vertex(0,0,0);
		enum2=hull.getFaces().elements();
		while(enum2.hasMoreElements()){
			tri=(Triangle)enum2.nextElement();
			// Signed tetrahedra against the origin cancel outside a closed, consistently oriented
			// surface, so the sum is the enclosed volume.
			volume+= tri.volume6(center)/6;
		}
		return volume;
	}
	public void transHull(ConvexHull hull,Vertex Cv){
		Vertex vertex,norm;
		double len;
		Enumeration enum2=hull.getVertices().elements();
		while (enum2.hasMoreElements()){
			vertex=(Vertex)enum2.nextElement();
			norm=(Vertex.vectorDiff(vertex,Cv));
			// This factor makes the distance from Cv grow by THRES. Distance 4 with THRES 2 gives
			// 1.5, and the new distance is 6.
			len=(DomainInter.THRES+norm.norm())/norm.norm();
			norm= Vertex.vectorAdd(Vertex.vectorMult(norm,len),Cv);
			// Changes the vertex object itself, so the hull is modified in place.
			vertex.setCoords(norm.x,norm.y,norm.z);
		}
	}
	public void transHull(ConvexHull hull){
		Vertex vertex;
		Vertex norm;
		Vertex triNorm;
		Vector intra;
		Triangle tri;
		Enumeration enum2,enum3;
		double tot;
		int numt;
		
		enum2=hull.getVertices().elements();
		while (enum2.hasMoreElements()){
			vertex=(Vertex)enum2.nextElement();

			intra=hull.getFaces(vertex);
			enum3=intra.elements();
			norm=new Vertex();
			// tot is multiplied by cos(angle/2) for each later face. It stays at most 1 for angles
			// up to pi, so the step THRES/tot is never below THRES.
			tot=1;
			numt=0;
			while(enum3.hasMoreElements()){
				tri=(Triangle)enum3.nextElement();
				triNorm=tri.triangleNorm();
				// The first normal is used as is. Later ones are added and renormalized, giving a
				// running bisector.
				if (numt!=0){
					norm=Vertex.vectorAdd(norm,triNorm);
					norm.normalize();
					tot=tot*Math.cos((Vertex.angle(triNorm,norm)/2));
				}
				else{
					norm=tri.triangleNorm();
				}
				numt++;
			}
			norm=Vertex.vectorAdd(vertex,Vertex.vectorMult(norm,DomainInter.THRES/tot));
			vertex.setCoords(norm.x,norm.y,norm.z);
		}
	}
	static public Vertex findCenter(Vector vector){
		Vertex center;
		Enumeration enum2=vector.elements();
		double[] tot={0,0,0};
		while (enum2.hasMoreElements()){
			double[] coord=((Vertex)enum2.nextElement()).getCoords();
			tot[0]+=coord[0];
			tot[1]+=coord[1];
			tot[2]+=coord[2];
		}
		// Plain mean of the coordinates. An empty vector gives NaN.
		tot[0]=tot[0]/vector.size();
		tot[1]=tot[1]/vector.size();
		tot[2]=tot[2]/vector.size();
		center=new Vertex(tot[0],tot[1],tot[2]);
		return center;
	}
}
