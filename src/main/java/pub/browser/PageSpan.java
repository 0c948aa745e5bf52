/*
 * Carries four scalars, an int index, a long offset, a long length and an int flags, and converts
 * them to and from a Protocol stream and JSON. write and toJson emit all four every time, in id
 * order 1 to 4. read and fromJson assign only the fields they receive and mark each one in isSet
 * through its setter. Fields that are not received keep their prior values, so a sparse stream
 * leaves defaults of 0.
 */
package pub.browser;

import org.json.JSONObject;

public class PageSpan implements Struct {
   private static final StructDescriptor structName = new StructDescriptor( "" );

   // field type codes: 8 = int, 10 = long
   public static final FieldDescriptor indexKey = new FieldDescriptor( "FDDA01EC0594FD5E3A8C8D0918F53497", (byte)8, (short)1, SchemaRegistry2.getInstance() );
   /**
    * Ids 1 to 4 drive read's dispatch, and getName supplies the JSON member names.
    */
   public static final FieldDescriptor offsetKey = new FieldDescriptor( "CEE657806A2CD6E413E44DAD10BA85DE", (byte)10, (short)2, SchemaRegistry2.getInstance() );
   public static final FieldDescriptor lengthKey = new FieldDescriptor( "83DB31CDA1B94C0F5D8D5C83C4C43BCB", (byte)10, (short)3, SchemaRegistry2.getInstance() );
   public static final FieldDescriptor flagsKey = new FieldDescriptor( "FC552FBA431F806401F861ED8583480B", (byte)8, (short)4, SchemaRegistry2.getInstance() );
   /**
    * One flag per field in id order: slot 0 is index, 1 is offset, 2 is length and 3 is flags.
    */
   private boolean[] isSet = new boolean[4];
   private int index;
   private long offset;
   private long length;
   private int flags;
   public PageSpan()
   {
   }
   /**
    * Marks all four fields as set.
    */
   public PageSpan( int index, long offset, long length, int flags )
   {
      this ();
      this.index = index;
      this.setIndexSet( true);
      this.offset = offset;
      this.setOffsetSet( true);
      this.length = length;
      this.setLengthSet( true);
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
      // All four fields are written without checks, so unset values go out as 0 instead of being
      // omitted.
      p.writeFieldBegin( indexKey );
      p.writeInt( index );
      p.writeFieldEnd();
      p.writeFieldBegin( offsetKey );
      p.writeLong( offset );
      p.writeFieldEnd();
      p.writeFieldBegin( lengthKey );
      p.writeLong( length );
      p.writeFieldEnd();
      p.writeFieldBegin( flagsKey );
      p.writeInt( flags );
      p.writeFieldEnd();
      // The stop marker ends read's field loop on the receiving side.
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
         // Each id expects one type code: 8 for ids 1 and 4, and 10 for ids 2 and 3. A mismatch,
         // e.g. offset arriving as an int, is skipped so the stream stays aligned, and that field
         // keeps its old value.
         switch ( field.id )
         {
            case 1:
            if ( field.type == 8 )
            {
               index = p.readInt();
               setIndexSet( true );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 2:
            if ( field.type == 10 )
            {
               offset = p.readLong();
               setOffsetSet( true );
            }
            else
            {
               ProtocolUtil.skip( p, field.type );
            }
            break;
            case 3:
            if ( field.type == 10 )
            {
               length = p.readLong();
               setLengthSet( true );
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
         // All four fields are put as JSON numbers every time, matching write.
         p.put( indexKey.getName(), index );
         p.put( offsetKey.getName(), offset );
         p.put( lengthKey.getName(), length );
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
         if ( p.has( indexKey.getName() ) ) {
            // optInt gives 0 when the value is not numeric, yet the flag is still set because has
            // has confirmed the key exists.
            index = p.optInt( indexKey.getName() );
            setIndexSet( true );
         }
         if ( p.has( offsetKey.getName() ) ) {
            offset = p.optLong( offsetKey.getName() );
            setOffsetSet( true );
         }
         if ( p.has( lengthKey.getName() ) ) {
            length = p.optLong( lengthKey.getName() );
            setLengthSet( true );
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
   public void setIndexSet(boolean isSet)
   {
      this.isSet[0] = isSet;
   }

   public void setOffsetSet(boolean isSet)
   {
      this.isSet[1] = isSet;
   }

   public void setLengthSet(boolean isSet)
   {
      this.isSet[2] = isSet;
   }

   public void setFlagsSet(boolean isSet)
   {
      this.isSet[3] = isSet;
   }

   /**
    * Compares values only and ignores the isSet flags, so a default object equals one built with
    * all zeros. Hashtable.equals in CacheIndex relies on this comparison through equals.
    */
   public boolean sameAs( PageSpan that ) {
      if( that == null ){
         return false;
      }
      if( index != that.index ) {
         return false;
      }
      if( offset != that.offset ) {
         return false;
      }
      if( length != that.length ) {
         return false;
      }
      if( flags != that.flags ) {
         return false;
      }
      return true;
   }
   @Override
   public boolean equals( Object that ) {
      if( that == null || !(that instanceof PageSpan) ){
         return false;
      }
      return sameAs( (PageSpan)that );
   }
   @Override
   public int hashCode() {
      // Returns 0 for every instance, keeping it consistent with equals.
      int retval = 0;
      return retval;
   }
}
