package LanviVik;

/**
 * The base of the models; it holds nothing of its own.
 */
public class BaseModel {
}
