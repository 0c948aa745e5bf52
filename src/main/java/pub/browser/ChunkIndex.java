/*
 * Holds a long start and end plus an optional string-keyed table of TimeSpan entries, and moves
 * them between a Protocol stream and JSON. Unlike the table, start and end are written by write
 * and toJson every time, so unset values go out as 0. read and fromJson record each scalar they
 * receive through its set-flag setter, and they rebuild the table from scratch when it is present.
 * Equality compares start, end and the table, and Hashtable.equals hands each TimeSpan comparison
 * to its equals.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class ChunkIndex implements Struct {
   private static final StructDescriptor structName = new StructDescriptor( "" );

   // field type codes: 10 = long, 13 = map
   public static final FieldDescriptor startKey = new FieldDescriptor( "1143207DD52481660E4231B014F49675", (byte)10, (short)1, SchemaRegistry2.getInstance() );
   /**
    * read dispatches on ids 1 to 3 together with these type codes, while the JSON side uses
    * getName for member names.
    */
   public static final FieldDescriptor endKey = new FieldDescriptor( "6D14AA1F938D2537B6B139C6D30E6818", (byte)10, (short)2, SchemaRegistry2.getInstance() );
   public static final FieldDescriptor chunksKey = new FieldDescriptor( "3DAA64E40C357FD9C0AB66064FE3A6C3", (byte)13, (short)3, SchemaRegistry2.getInstance() );
   /**
    * Slot 0 tracks start and slot 1 tracks end; the two-argument constructor, read and fromJson
    * mark a slot true when they assign the matching value.
    */
   private boolean[] isSet = new boolean[2];
   private long start;
   private long end;
   /**
    * Raw table of String keys to TimeSpan values; write and toJson cast each value to TimeSpan.
    * Null means absent.
    */
   private Hashtable chunks;
   public ChunkIndex()
   {
   }
   /**
    * Marks both scalars as set; chunks is stored as given and may be null.
    */
   public ChunkIndex( long start, long end, Hashtable chunks )
   {
      this ();
      this.start = start;
      this.setStartSet( true);
      this.end = end;
      this.setEndSet( true);
      this.chunks = chunks;
   }
   public void validate() throws SerializationException
   {
   }
   @Override
   public void write( Protocol p ) throws SerializationException
   {
      validate();
      p.writeStructBegin( structName );
      // start and end have no null or set check and are always emitted, so a default-constructed
      // object writes 0 for both.
      p.writeFieldBegin( startKey );
      p.writeLong( start );
      p.writeFieldEnd();
      p.writeFieldBegin( endKey );
      p.writeLong( end );
      p.writeFieldEnd();
      // Only null omits field 3; an empty table still writes a zero-size map.
      if ( chunks != null )
      {
         p.writeFieldBegin( chunksKey );
         {
            // string keys (11) mapped to struct values (12)
            p.writeMapBegin( new MapHeader( (byte)11, (byte)12, chunks.size() ) );
            // Hashtable enumeration order is unspecified, so entry order on the wire can vary, and
            // read rebuilds the table by key regardless.
            Enumeration _enum = chunks.keys();
            String key;
            while ( _enum.hasMoreElements() )
            {
               key = (String) _enum.nextElement();
               p.writeString( key );
               ((TimeSpan) chunks.get( key )).write( p );
            }
            p.writeMapEnd();
         }
         p.writeFieldEnd();
      }
      // read's loop ends only when it meets this type-0 stop marker.
      p.writeFieldStop();
      p.writeStructEnd();
   }
   @Override
   public void read( Protocol p ) throws SerializationException
   {
      p.readStructBegin();
      while ( true )
      {
         FieldDescriptor field = p.readFieldBegin();
         // type 0 marks the end of the struct
         if ( field.type == 0 )
         {
            break;
         }
         // Dispatch needs both the id and the type to match. For example, id 1 arriving with int
         // type 8 instead of long type 10 is skipped, and start keeps its previous value and flag.
         switch ( field.id )
         {
            case 1:
            if ( field.type == 10 )
            {
               start = p.readLong();
               setStartSet( true );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 2:
            if ( field.type == 10 )
            {
               end = p.readLong();
               setEndSet( true );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 3:
            if ( field.type == 13 )
            {
               {
                  MapHeader _map = p.readMapBegin();
                  // Capacity is twice the entry count, e.g. 3 entries gives 6, and any existing
                  // table is replaced rather than merged.
                  chunks = new Hashtable(_map.size * 2);
                 for ( int i = 0; i < _map.size; i++ )
                 {
                     String _k;
                     TimeSpan _v;
                     _k = p.readString();
                     _v = new TimeSpan();
                     _v.read( p );
                     // A repeated key overwrites the earlier entry.
                     chunks.put( _k, _v );
                  }
                  p.readMapEnd();
               }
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
         // start and end are put as numbers every time, mirroring write.
         p.put( startKey.getName(), start );
         p.put( endKey.getName(), end );
         if ( chunks != null ) {
            JSONObject _o = new JSONObject();
            Enumeration _enum = chunks.keys();
            String key;
            while ( _enum.hasMoreElements() )
            {
               key = (String) _enum.nextElement();
               JSONObject _e = new JSONObject();
               ((TimeSpan) chunks.get( key )).toJson( _e );
               _o.put( key, _e );
            }
            p.put( chunksKey.getName(), _o );
         }
      }
      catch( Exception je ) {
         throw new SerializationException( je );
      }
   }
   @Override
   public void fromJson( JSONObject p ) throws SerializationException
   {
      validate();
      try {
         if ( p.has( startKey.getName() ) ) {
            // optLong gives 0 when the value is not numeric; the flag is still set because has has
            // already confirmed the member exists.
            start = p.optLong( startKey.getName() );
            setStartSet( true );
         }
         if ( p.has( endKey.getName() ) ) {
            end = p.optLong( endKey.getName() );
            setEndSet( true );
         }
         if ( p.has( chunksKey.getName() ) ) {
            {
               // A non-object member makes optJSONObject return null, so length throws and the
               // catch wraps the error in SerializationException.
               JSONObject _map = p.optJSONObject( chunksKey.getName() );
               chunks = new Hashtable( _map.length() * 2 );
               Iterator<String> _iter = _map.keys();
               while( _iter.hasNext() ) {
                  String _k;
                  TimeSpan _v;
                  _k = _iter.next();
                  _v = new TimeSpan();
                  _v.fromJson( _map.optJSONObject( _k ) );
                  chunks.put( _k, _v );
               }
            }
         }
      }
      catch( Exception je ) {
         throw new SerializationException( je );
      }
   }
   /**
    * Updates only the flag; the start value itself has to be assigned separately.
    */
   public void setStartSet(boolean isSet)
   {
      this.isSet[0] = isSet;
   }

   public void setEndSet(boolean isSet)
   {
      this.isSet[1] = isSet;
   }

   public boolean hasChunks()
   {
      return chunks != null;
   }
   /**
    * Creates the table on first insert, so an absent chunks field becomes present; Hashtable
    * rejects null keys and values.
    */
   public void putChunk( String key, TimeSpan value )
   {
      if ( chunks == null )
      {
         chunks = new Hashtable();
      }
      chunks.put( key, value );
   }

   /**
    * Scalars are compared directly whatever their set flags say, so an unset start of 0 equals a
    * set start of 0. For the table, null and empty differ.
    */
   public boolean sameAs( ChunkIndex that ) {
      if( that == null ){
         return false;
      }
      if( start != that.start ) {
         return false;
      }
      if( end != that.end ) {
         return false;
      }

      boolean hasChunks = hasChunks();
      boolean thatHasChunks = that.hasChunks();
      if( hasChunks || thatHasChunks ){
         if( !hasChunks || !thatHasChunks || !chunks.equals( that.chunks ) ){
            return false;
         }
      }
      return true;
   }
   @Override
   public boolean equals( Object that ) {
      if( that == null || !(that instanceof ChunkIndex) ){
         return false;
      }
      return sameAs( (ChunkIndex)that );
   }
   @Override
   public int hashCode() {
      // Returns 0 for every instance, keeping it consistent with equals.
      int retval = 0;
      return retval;
   }
}
