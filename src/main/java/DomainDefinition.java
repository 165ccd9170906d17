/**
 * Describes a domain range by chain ID plus begin and end values.
 */
public interface DomainDefinition {

    public char getChainID();

    public int getBegin();

    public int getEnd();
}
