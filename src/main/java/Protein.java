import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/** Normally this holds all the information about protein */

public class Protein {
  
	private String ProtID;
	private Vector Atoms;
	
	public Protein(String S, Vector V){
		ProtID=S;
		Atoms=V;
	}
	     
	public String getID(){
		return ProtID;
	}
	
	public Vector getAtoms(){
		return Atoms;
	}
	
	/**
	 * Keeps the atoms in their original order.
	 */
	public Vector getBackbone(){
		Atom At;
		Vector Backbone=new Vector();
		Enumeration en=Atoms.elements();
		while (en.hasMoreElements()){
			At=(Atom)en.nextElement();
			if (At.isBackbone())
				Backbone.addElement(At);
		}
		return Backbone; 

	}

	public Vector getSimpleBackbone(){
		Atom At;
		Vector SimpleBackbone=new Vector();
		Enumeration en=Atoms.elements();
		while (en.hasMoreElements()){
			At=(Atom)en.nextElement();
			if (At.isCarbonAlfa())
				SimpleBackbone.addElement(At);
		}
		return SimpleBackbone;

	}
	public Vector getDomains(Vector SubChains) {
		Domain D;
		Atom At;
		SubChain SC;
		Vector Domains =new Vector();
		String Name;
		
		//Running through all the subchains
		Enumeration en=SubChains.elements();
		
		while (en.hasMoreElements()){
			//Running through all the atoms
			SC=(SubChain)en.nextElement();
			Vector DomainAtoms=new Vector();
			Enumeration en2=Atoms.elements();
			while (en2.hasMoreElements()){
				At=(Atom)en2.nextElement();
				// Chain IDs match ignoring case, so 'b' matches 'B'. Atom IDs match from begin to
				// end inclusive. Overlapping subchains put the same atom in several domains.
				if( (""+At.getChainID()).equalsIgnoreCase(""+SC.getChainID()))
					if((SC.getBegin()<=At.getAtomID())&&(At.getAtomID()<=SC.getEnd()))
						DomainAtoms.add(At);
			}
			// For chain 'b' from 200 to 459 the name is "b_200_459".
			Name=SC.getChainID()+"_"+  SC.getBegin()+ "_" + SC.getEnd();
	//Constructor without residues
			D=new Domain(Name,DomainAtoms);
			Domains.add(D);
}
	return Domains;
	}
	
	public Vector getSimpleDomains(Vector SubChains) {
		Domain D;
		Atom At;
		SubChain SC;
		Vector Domains =new Vector();
		String Name;
		
		//Running through all the subchains
		Enumeration en=SubChains.elements();
		
		while (en.hasMoreElements()){
			//Running through all the atoms
			SC=(SubChain)en.nextElement();
			Vector DomainAtoms=new Vector();
			// Sc stays null until this subchain's first alpha carbon, so the Sc check skips
			// nitrogens seen before it.
			Atom C=null;
			Vector Sc=null;
			//Creat a new Atom for the middle of the sidechain
			Atom Sidechain=new Atom(0.0,0.0,0.0);
			// A nitrogen after all the atoms closes the last residue, whose own next N is out of range
			Vector All=new Vector(Atoms);
			All.add(new Atom(SC.getEnd(),SC.getChainID(),"N",null,0,0,0));
			Enumeration en2=All.elements();
			while (en2.hasMoreElements()){
				At=(Atom)en2.nextElement();
				if( (""+At.getChainID()).equalsIgnoreCase(""+SC.getChainID()))
					
					if((SC.getBegin()<=At.getAtomID())&&(At.getAtomID()<=SC.getEnd())){
						if (At.isCarbonAlfa()){ //If the carbon alfa then create a new sitechain vector
							Sc=new Vector();
							// The pseudo-atom starts at the origin so that side-chain coordinates
							// can be summed into it directly.
							C=new Atom(At.getAtomID(),At.getChainID(),"SCA",At.getResidue(),0,0,0);
							DomainAtoms.add(At); //Add carbon alfa to the domain atoms
						}
						else if (At.isSideChain()) //If atom belongs to sidechain add at to sidechain vector
							Sc.add(At);
						// Relies on the atom order: an alpha carbon, then its side-chain atoms,
						// then a nitrogen. Domain atoms therefore come as alpha carbon and
						// centroid pairs.
						if (At.isNitrogen()&&(Sc!=null)){ //If the atom is the last atom in the R-group claculate the middle
							if (Sc.isEmpty()) Sc.add(DomainAtoms.lastElement()); //Glycine: its alpha carbon
							Iterator EndIt=Sc.iterator(); //Creat iterator
							while(EndIt.hasNext()){ //For all the atoms in the sidechain
								Sidechain=(Atom)EndIt.next(); //Get the atom
								C.x=C.x+Sidechain.x; //Add coordinates
								C.y=C.y+Sidechain.y;
								C.z=C.z+Sidechain.z; 
							}
							// Mean of the side-chain positions, so atoms at x=1 and x=3 give x=2.
							C.x=C.x/Sc.size(); //Divide coordinates
							C.y=C.y/Sc.size();
							C.z=C.z/Sc.size();
							DomainAtoms.add(C);
						}
						
					}
			}
			
			Name=SC.getChainID()+"_"+  SC.getBegin()+ "_" + SC.getEnd();
	//Constructor without residues
			D=new Domain(Name,DomainAtoms);
			Domains.add(D);
		}
		return Domains;
	}	
}
