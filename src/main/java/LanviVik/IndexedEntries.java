/*
 * Base for types with an entry array and a current index, which selectIndex stores after checking
 * it with EntryUtil.
 */
package LanviVik;

public abstract class IndexedEntries{
   protected int _index;
   protected IndexEntry[] _entries;

   public void selectIndex(int index) throws DecodingException{
      if (!EntryUtil.isValidIndex(_entries,index))
         EntryUtil.reportInvalidIndex(_entries);
      _index = index;
   }
}
