/**
 * Holds one name string, set at construction and returned unchanged by getName.
 */
public class SuperFamily { 
	private String SuperFamilyN = null;
	public SuperFamily(String S) { 
		SuperFamilyN=S;
	}
	public String getName() { 
		return (SuperFamilyN);
	}
	
}
