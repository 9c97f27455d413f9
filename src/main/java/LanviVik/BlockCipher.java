package LanviVik;

/**
 * The parent of the block cipher engines whose work is static (IDEA, triple DES).
 */
public abstract class BlockCipher {
}
