package LanviVik;

/**
 * The calls a CallbackStreamHandler makes on its owner: the notifications of KeyStoreListener.
 * KeyStoreFacade implements it and hands each call on to its listener.
 */
public interface StoreCallback extends KeyStoreListener
{
}
