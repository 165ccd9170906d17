/** The name is not exactly appropriate. SubChains can overlap, ore sometimes even contain eachother.
 *  This is also a domain definition so we implement DomainDefinition interface
 */
public class SubChain implements DomainDefinition{

	private char chain_id;
	private int begin;
	private int end;

	/**
	 * Begin and end are inclusive, because Protein keeps atoms whose ID lies between them.
	 */
	public SubChain(char Ch, int B, int E){
		chain_id=Ch;
		begin=B;
		end=E;	
	}

	public char getChainID(){
		return chain_id;
	}
	
	public int getBegin(){
		return begin;
	}

	public int getEnd(){
		return end;
	}
	
}
