/*
 * Wraps an optional Record3 and an optional CacheIndex, writing each as a nested struct field to a
 * Protocol stream and to JSON. write and toJson emit only the parts that are non-null. read and
 * fromJson create a fresh object for each part they find and let that object fill itself. read
 * stops at the type-0 marker and skips any field whose id or type it does not match.
 */
package pub.browser;

import org.json.JSONObject;

/**
 * Top-level pairing of a Record3 under id 1 and a CacheIndex under id 10. Both are
 * optional, and null means absent.
 */
public class CacheSnapshot implements Struct {
   private static final StructDescriptor structName = new StructDescriptor( "" );

   // field type code 12 = struct
   public static final FieldDescriptor snapshotKey = new FieldDescriptor( "40C024332A3DA31C7B2C3C81ED4386F8", (byte)12, (short)1, SchemaRegistry2.getInstance() );
   /**
    * The id is 10, not 2; read dispatches on this exact id, so an index arriving under any other
    * id is skipped.
    */
   public static final FieldDescriptor indexKey = new FieldDescriptor( "1EC779DA64DCC96250F4DBA5729E0246", (byte)12, (short)10, SchemaRegistry2.getInstance() );
   private Record3 snapshot;
   private CacheIndex index;

   public CacheSnapshot()
   {
   }
   /**
    * Either argument may be null, and a null part is left out by write and toJson.
    */
   public CacheSnapshot( Record3 snapshot, CacheIndex index )
   {
      this ();
      this.snapshot = snapshot;
      this.index = index;
   }
   public boolean hasIndex()
   {
      return index != null;
   }
   public void validate() throws SerializationException
   {
   }
   @Override
   public void write( Protocol p ) throws SerializationException
   {
      validate();
      p.writeStructBegin( structName );
      // Parts are written in id order, snapshot first and then index, each only when it is set.
      if ( snapshot != null )
      {
         p.writeFieldBegin( snapshotKey );
         snapshot.write( p );
         p.writeFieldEnd();
      }
      if ( index != null )
      {
         p.writeFieldBegin( indexKey );
         index.write( p );
         p.writeFieldEnd();
      }
      // Closes the field list so that read's loop sees type 0 and stops.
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
         // An incoming field is accepted only when both its id and the struct type code match. For
         // example, id 10 with type 12 builds a new CacheIndex, while id 10 with any other type is
         // skipped.
         switch ( field.id )
         {
            case 1:
            if ( field.type == 12 )
            {
               // Each accepted field gets a new object, so a repeated field id replaces the
               // earlier value instead of merging with it.
               snapshot = new Record3();
               snapshot.read( p );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 10:
            if ( field.type == 12 )
            {
               index = new CacheIndex();
               index.read( p );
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
         if ( snapshot != null ) {
            JSONObject _o = new JSONObject();
            snapshot.toJson( _o );
            p.put( snapshotKey.getName(), _o );
         }
         if ( index != null ) {
            JSONObject _o = new JSONObject();
            index.toJson( _o );
            p.put( indexKey.getName(), _o );
         }
      }
      catch( Exception je ) {
         // Wraps any failure from put or from a nested toJson in SerializationException.
         throw new SerializationException( je );
      }
   }
   @Override
   public void fromJson( JSONObject p ) throws SerializationException
   {
      validate();
      try {
         if ( p.has( snapshotKey.getName() ) ) {
            snapshot = new Record3();
            // If the member is not a JSON object, optJSONObject yields null and the nested
            // fromJson fails; the catch then wraps that error.
            snapshot.fromJson( p.optJSONObject( snapshotKey.getName() ) );
         }
         if ( p.has( indexKey.getName() ) ) {
            index = new CacheIndex();
            index.fromJson( p.optJSONObject( indexKey.getName() ) );
         }
      }
      catch( Exception je ) {
         throw new SerializationException( je );
      }
   }

   /**
    * Both parts follow one rule: they are equal when both are absent, unequal when only one is
    * present, and otherwise the part's own sameAs decides.
    */
   public boolean sameAs( CacheSnapshot that ) {
      if( that == null ){
         return false;
      }

      boolean hasSnapshot = hasSnapshot();
      boolean thatHasSnapshot = that.hasSnapshot();
      if( hasSnapshot || thatHasSnapshot ){
         if( !hasSnapshot || !thatHasSnapshot || !snapshot.sameAs( that.snapshot ) ){
            return false;
         }
      }

      boolean hasIndex = hasIndex();
      boolean thatHasIndex = that.hasIndex();
      if( hasIndex || thatHasIndex ){
         if( !hasIndex || !thatHasIndex || !index.sameAs( that.index ) ){
            return false;
         }
      }
      return true;
   }
   @Override
   public boolean equals( Object that ) {
      if( that == null || !(that instanceof CacheSnapshot) ){
         return false;
      }
      return sameAs( (CacheSnapshot)that );
   }
   @Override
   public int hashCode() {
      // Returns 0 for every instance, which stays consistent with equals.
      int retval = 0;
      return retval;
   }
   public boolean hasSnapshot()
   {
      return snapshot != null;
   }
}
