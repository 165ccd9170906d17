import java.util.Enumeration;
import java.util.Vector;

/**
 *	Test driver that builds two domains of one protein and checks
 *	whether they interact.
 */
public class TestInter {
	private TestInter(){}
	public static void main(String[] args){

		Pdb prot;
		prot=new Pdb("1fzf");
		Domain Dom1, Dom2;
		Vector domain = new Vector();

		domain.addElement(new SubChain('b',200,459));
		domain.addElement(new SubChain('e',200,459));
		// Chains b and e, atom IDs 200 to 459 each, give one domain per subchain, in this order.
		Enumeration en=prot.getAtomicCoord().getSimpleDomains(domain).elements();

		while (en.hasMoreElements()){
			Dom1 = (Domain)en.nextElement();
			//Test is to print out the Domain
			Dom1.printVRML();
			Dom1.print2File();
			// Domains are taken in pairs. An unpaired last domain is only printed.
			if (en.hasMoreElements()){
				Dom2 = (Domain)en.nextElement();
				Dom2.printVRML();
				Dom2.print2File();
				Interaction Inter = new Interaction(Dom1,Dom2);
				System.out.println(Dom1.getDomainName()+"  "+Dom2.getDomainName()+"  "+Inter.interacts());
			}
		}

	}
}
