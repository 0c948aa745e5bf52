/*
 * Holds an optional string-keyed table of PageSpan entries and an optional ChunkIndex, and moves
 * them between a Protocol stream and JSON. write emits each non-null part as a numbered field and
 * then a field stop. read loops over incoming fields until a type-0 marker, rebuilding whichever
 * parts appear and skipping the rest. toJson and fromJson mirror this with one JSON member per
 * part, each named by its descriptor's getName, while nested PageSpan and ChunkIndex objects
 * encode their own contents.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class CacheIndex implements Struct {
   private static final StructDescriptor structName = new StructDescriptor( "" );

   // field type codes: 12 = struct, 13 = map
   public static final FieldDescriptor pagesKey = new FieldDescriptor( "1EC779DA64DCC96250F4DBA5729E0246", (byte)13, (short)1, SchemaRegistry2.getInstance() );
   /**
    * read dispatches on field ids 1 and 2; toJson and fromJson use each descriptor's getName as
    * the JSON member name instead.
    */
   public static final FieldDescriptor chunkIndexKey = new FieldDescriptor( "3DAA64E40C357FD9C0AB66064FE3A6C3", (byte)12, (short)2, SchemaRegistry2.getInstance() );
   /**
    * Null means absent: write and toJson then omit field 2, and hasChunkIndex reports false.
    */
   private ChunkIndex chunkIndex;
   /**
    * Raw table of String keys to PageSpan values; the casts in write and toJson expect only those
    * types to be stored. Null means absent, and sameAs treats that differently from an empty
    * table.
    */
   private Hashtable pages;
   public CacheIndex()
   {
   }
   public boolean hasChunkIndex()
   {
      return chunkIndex != null;
   }
   public void validate() throws SerializationException
   {
   }
   @Override
   public void write( Protocol p ) throws SerializationException
   {
      validate();
      p.writeStructBegin( structName );
      // Only null omits the field; an empty table still writes field 1 with a zero-size map.
      if ( pages != null )
      {
         p.writeFieldBegin( pagesKey );
         {
            // string keys (11) mapped to struct values (12)
            p.writeMapBegin( new MapHeader( (byte)11, (byte)12, pages.size() ) );
            // Hashtable enumeration order is unspecified, so entry order on the wire can differ
            // between writes of equal tables; read rebuilds the table by key, so the order does
            // not matter to it.
            Enumeration _enum = pages.keys();
            String key;
            while ( _enum.hasMoreElements() )
            {
               key = (String) _enum.nextElement();
               p.writeString( key );
               ((PageSpan) pages.get( key )).write( p );
            }
            p.writeMapEnd();
         }
         p.writeFieldEnd();
      }
      if ( chunkIndex != null )
      {
         p.writeFieldBegin( chunkIndexKey );
         chunkIndex.write( p );
         p.writeFieldEnd();
      }
      // The stop marker is what ends read's loop, which breaks on a field of type 0.
      p.writeFieldStop();
      p.writeStructEnd();
   }
   @Override
   public void read( Protocol p ) throws SerializationException
   {
      p.readStructBegin();
      while ( true )
      {
         // Fields may arrive in any order and with ids this class does not know; each is
         // dispatched by id and type, and anything unmatched is skipped so the stream stays
         // aligned for the next field.
         FieldDescriptor field = p.readFieldBegin();
         // type 0 marks the end of the struct
         if ( field.type == 0 )
         {
            break;
         }
         switch ( field.id )
         {
            case 1:
            if ( field.type == 13 )
            {
               {
                  MapHeader _map = p.readMapBegin();
                  // Capacity is twice the announced entry count, e.g. 8 entries gives an initial
                  // capacity of 16, and a negative count makes the Hashtable constructor throw
                  // IllegalArgumentException. Any table already held is replaced, not merged into.
                  pages = new Hashtable(_map.size * 2);
                 for ( int i = 0; i < _map.size; i++ )
                 {
                     String _k;
                     PageSpan _v;
                     _k = p.readString();
                     _v = new PageSpan();
                     // Each value reads itself from the stream right after its key, matching the
                     // key-then-struct order that write uses.
                     _v.read( p );
                     // A repeated key overwrites the earlier entry, so the table can end up with
                     // fewer entries than _map.size.
                     pages.put( _k, _v );
                  }
                  p.readMapEnd();
               }
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 2:
            if ( field.type == 12 )
            {
               chunkIndex = new ChunkIndex();
               chunkIndex.read( p );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            default:
            ProtocolUtil.skip( p, field.type );
         }
         p.readFieldEnd();
      }
      p.readStructEnd();
      validate();
   }
   @Override
   public void toJson( JSONObject p ) throws SerializationException
   {
      validate();
      try {
         // A missing part is left out of the JSON entirely rather than written as null.
         if ( pages != null ) {
            JSONObject _o = new JSONObject();
            Enumeration _enum = pages.keys();
            String key;
            while ( _enum.hasMoreElements() )
            {
               key = (String) _enum.nextElement();
               JSONObject _e = new JSONObject();
               ((PageSpan) pages.get( key )).toJson( _e );
               _o.put( key, _e );
            }
            p.put( pagesKey.getName(), _o );
         }
         if ( chunkIndex != null ) {
            JSONObject _o = new JSONObject();
            chunkIndex.toJson( _o );
            p.put( chunkIndexKey.getName(), _o );
         }
      }
      catch( Exception je ) {
         // Any failure, including JSON errors from put or from nested toJson, is rethrown wrapped
         // in SerializationException.
         throw new SerializationException( je );
      }
   }
   @Override
   public void fromJson( JSONObject p ) throws SerializationException
   {
      validate();
      try {
         // A member is read only when present, so a missing member leaves the current value of
         // that part unchanged.
         if ( p.has( pagesKey.getName() ) ) {
            {
               // optJSONObject returns null when the member is not a JSON object; the length call
               // then throws, and the catch below wraps that error.
               JSONObject _map = p.optJSONObject( pagesKey.getName() );
               pages = new Hashtable( _map.length() * 2 );
               Iterator<String> _iter = _map.keys();
               while( _iter.hasNext() ) {
                  String _k;
                  PageSpan _v;
                  _k = _iter.next();
                  _v = new PageSpan();
                  // A non-object entry value passes null to PageSpan.fromJson, whose has call then
                  // fails, and that failure ends up wrapped in SerializationException.
                  _v.fromJson( _map.optJSONObject( _k ) );
                  pages.put( _k, _v );
               }
            }
         }
         if ( p.has( chunkIndexKey.getName() ) ) {
            chunkIndex = new ChunkIndex();
            chunkIndex.fromJson( p.optJSONObject( chunkIndexKey.getName() ) );
         }
      }
      catch( Exception je ) {
         throw new SerializationException( je );
      }
   }
   /**
    * Returns the held table itself, so changes made through it are seen by write, toJson and
    * sameAs.
    */
   public Hashtable getPages()
   {
      return pages;
   }
   public boolean hasPages()
   {
      return pages != null;
   }
   public int pageCount()
   {
      // Returns 0 both when the table is absent and when it is empty.
      return pages == null ? 0 : pages.size();
   }
   /**
    * Creates the table on first insert, which turns an absent pages field into a present one;
    * Hashtable rejects a null key or value with NullPointerException.
    */
   public void putPage( String key, PageSpan value )
   {
      if ( pages == null )
      {
         pages = new Hashtable();
      }
      pages.put( key, value );
   }

   public void setChunkIndex( ChunkIndex value )
   {
      this.chunkIndex = value;
   }
   public ChunkIndex getChunkIndex()
   {
      return chunkIndex;
   }

   /**
    * Null and present differ: for example, pages null on one side and an empty table on the other
    * returns false. Tables are compared with Hashtable.equals, which checks each PageSpan through
    * its equals and therefore through sameAs.
    */
   public boolean sameAs( CacheIndex that ) {
      if( that == null ){
         return false;
      }

      boolean hasPages = hasPages();
      boolean thatHasPages = that.hasPages();
      if( hasPages || thatHasPages ){
         if( !hasPages || !thatHasPages || !pages.equals( that.pages ) ){
            return false;
         }
      }

      boolean hasChunkIndex = hasChunkIndex();
      boolean thatHasChunkIndex = that.hasChunkIndex();
      if( hasChunkIndex || thatHasChunkIndex ){
         if( !hasChunkIndex || !thatHasChunkIndex || !chunkIndex.sameAs( that.chunkIndex ) ){
            return false;
         }
      }
      return true;
   }
   @Override
   public boolean equals( Object that ) {
      if( that == null || !(that instanceof CacheIndex) ){
         return false;
      }
      return sameAs( (CacheIndex)that );
   }
   @Override
   public int hashCode() {
      // Returns 0 for every instance, which stays consistent with equals whatever the fields hold.
      int retval = 0;
      return retval;
   }
}
