/*
 * Carries four scalars, a long start, end and created and an int flags, and moves them between a
 * Protocol stream and JSON. write and toJson emit all four every time, in id order. read and
 * fromJson assign only the fields that arrive with the expected type and record each one in isSet.
 * ChunkIndex stores these as its table values, so this equals decides how ChunkIndex tables
 * compare.
 */
package pub.browser;

import org.json.JSONObject;

public class TimeSpan implements Struct {
   private static final StructDescriptor structName = new StructDescriptor( "" );

   // field type codes: 8 = int, 10 = long
   public static final FieldDescriptor startKey = new FieldDescriptor( "1143207DD52481660E4231B014F49675", (byte)10, (short)1, SchemaRegistry2.getInstance() );
   /**
    * start and end share ids, type code and name strings with ChunkIndex's startKey and endKey, so
    * both structs encode these two fields the same way.
    */
   public static final FieldDescriptor endKey = new FieldDescriptor( "6D14AA1F938D2537B6B139C6D30E6818", (byte)10, (short)2, SchemaRegistry2.getInstance() );
   public static final FieldDescriptor createdKey = new FieldDescriptor( "C5E3CDFAB9A75ECC259CBCB7F043C74A", (byte)10, (short)3, SchemaRegistry2.getInstance() );
   public static final FieldDescriptor flagsKey = new FieldDescriptor( "8C48511ADD222D2C3C7DA090A692C895", (byte)8, (short)4, SchemaRegistry2.getInstance() );
   /**
    * One flag per field in id order: slot 0 is start, 1 is end, 2 is created and 3 is flags.
    */
   private boolean[] isSet = new boolean[4];
   private long start;
   private long end;
   private long created;
   private int flags;
   public TimeSpan()
   {
   }
   /**
    * Marks all four fields as set.
    */
   public TimeSpan( long start, long end, long created, int flags )
   {
      this ();
      this.start = start;
      this.setStartSet( true);
      this.end = end;
      this.setEndSet( true);
      this.created = created;
      this.setCreatedSet( true);
      this.flags = flags;
      this.setFlagsSet( true);
   }
   public void validate() throws SerializationException
   {
   }
   @Override
   public void write( Protocol p ) throws SerializationException
   {
      validate();
      p.writeStructBegin( structName );
      // All four fields are written unconditionally, so unset values go out as 0.
      p.writeFieldBegin( startKey );
      p.writeLong( start );
      p.writeFieldEnd();
      p.writeFieldBegin( endKey );
      p.writeLong( end );
      p.writeFieldEnd();
      p.writeFieldBegin( createdKey );
      p.writeLong( created );
      p.writeFieldEnd();
      p.writeFieldBegin( flagsKey );
      p.writeInt( flags );
      p.writeFieldEnd();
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
         // Ids 1 to 3 expect long type 10 and id 4 expects int type 8. A mismatched or unknown
         // field is skipped, and the matching field keeps its old value.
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
            if ( field.type == 10 )
            {
               created = p.readLong();
               setCreatedSet( true );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 4:
            if ( field.type == 8 )
            {
               flags = p.readInt();
               setFlagsSet( true );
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
         // All four fields are put as JSON numbers every time, mirroring write.
         p.put( startKey.getName(), start );
         p.put( endKey.getName(), end );
         p.put( createdKey.getName(), created );
         p.put( flagsKey.getName(), flags );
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
            // optLong gives 0 for a non-numeric value, but the flag is still set because has has
            // confirmed the member exists.
            start = p.optLong( startKey.getName() );
            setStartSet( true );
         }
         if ( p.has( endKey.getName() ) ) {
            end = p.optLong( endKey.getName() );
            setEndSet( true );
         }
         if ( p.has( createdKey.getName() ) ) {
            created = p.optLong( createdKey.getName() );
            setCreatedSet( true );
         }
         if ( p.has( flagsKey.getName() ) ) {
            flags = p.optInt( flagsKey.getName() );
            setFlagsSet( true );
         }
      }
      catch( Exception je ) {
         throw new SerializationException( je );
      }
   }
   public void setStartSet(boolean isSet)
   {
      this.isSet[0] = isSet;
   }

   public void setEndSet(boolean isSet)
   {
      this.isSet[1] = isSet;
   }

   public void setCreatedSet(boolean isSet)
   {
      this.isSet[2] = isSet;
   }

   public void setFlagsSet(boolean isSet)
   {
      this.isSet[3] = isSet;
   }

   /**
    * Compares the four values directly and ignores set flags; for example, two spans that differ
    * only in created return false.
    */
   public boolean sameAs( TimeSpan that ) {
      if( that == null ){
         return false;
      }
      if( start != that.start ) {
         return false;
      }
      if( end != that.end ) {
         return false;
      }
      if( created != that.created ) {
         return false;
      }
      if( flags != that.flags ) {
         return false;
      }
      return true;
   }
   @Override
   public boolean equals( Object that ) {
      if( that == null || !(that instanceof TimeSpan) ){
         return false;
      }
      return sameAs( (TimeSpan)that );
   }
   @Override
   public int hashCode() {
      // Returns 0 for every instance, keeping it consistent with equals.
      int retval = 0;
      return retval;
   }
}
