/*
 * Holds a single boolean and converts it to and from a JSONObject or a Protocol stream, as field
 * id 1 with type code 2. The flag defaults to false and is always written. Reads change it only
 * when the field is present, and then also record that in flagFlags. Equality and hashing use only
 * the flag value, and AccountInfo nests this type as its details field.
 */
package pub.browser;

//开关设置
public class ToggleConfig implements Struct
{
    private boolean flag=false;
    public static final FieldDescriptor flagField;
    /**
     * Single slot that either read sets to true when the flag arrives; it takes no part in
     * equality.
     */
    private boolean[] flagFlags = new boolean[1];
    private static final StructDescriptor structMeta;
    
    static
    {
        // Id 1 and type code 2 must match the case and type check in read(Protocol), or the flag
        // is skipped on read.
        flagField = new FieldDescriptor("DCAA4AAF4A2C322DC2CE8B852AEE0624",(byte)2,(short)1,SchemaRegistry2.getInstance());
        structMeta = new StructDescriptor("");
    }
    
    public void validate() throws SerializationException
    {
        //Write your own custom validation here
    }
    
    @Override
    public void write(org.json.JSONObject s) throws SerializationException
    {
        validate();
        
        try
        {
            // Always written, so an object that was never read produces the key with false.
            Boolean jsonBool=flag;
            
            s.put(flagField.getName(), jsonBool);
            
        }
        catch(Exception e)
        {
            throw new SerializationException(e);
        }
    }
    
    @Override
    public void write(Protocol protocol) throws SerializationException
    {
        validate();
        
        protocol.writeStructBegin(structMeta);
        
        protocol.writeFieldBegin(flagField);
        
        protocol.writeBool(flag);
        
        
        protocol.writeFieldEnd();
        
        // The reader's loop stops on this marker, seen as a field of type 0.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
    @Override
    public void read(org.json.JSONObject s) throws SerializationException
    {
        validate();
        
        try
        {
            if (s.has(flagField.getName())) 
            {
                // optBoolean accepts JSON booleans and the strings "true" or "false" in any case,
                // and gives false for any other value.
                flag=s.optBoolean(flagField.getName());
                setFlagSet(true);
            }
        }
        catch(Exception e)
        {
            throw new SerializationException(e);
        }
    }
    
    @Override
    public void read(Protocol protocol) throws SerializationException
    {
        protocol.readStructBegin();
        
        while (true)
        {
            FieldDescriptor currentField=protocol.readFieldBegin();
            
            if(currentField.type==0)
            {
                break;
            }
            
            switch(currentField.id)
            {
                case 1:
                {
                    // Any other type code is skipped, leaving the flag at its previous value.
                    if (currentField.type==2)
                    {
                        flag=protocol.readBool();
                        setFlagSet(true);
                    }
                    else
                    {
                        ProtocolUtil.skip(protocol, currentField.type);
                    }
                    
                    break;
                }
                // Unknown ids are skipped. As the last case it needs no break.
                default:
                {
                    ProtocolUtil.skip(protocol,currentField.type);
                    
                }
            }
            
            protocol.readFieldEnd();
        }
        
        protocol.readStructEnd(); 
        validate();
    }
    
    public void setFlagSet(boolean flag)
    {
        this.flagFlags[0]=flag;
    }
    
    public boolean getFlag()
    {
        return this.flag;
    }

    public boolean isEqualTo(ToggleConfig inputObj)
    {
        if(inputObj == null) return false;
        
        // flagFlags is ignored, so a read false equals a default false.
        if ( ! (flag == inputObj.flag))
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || ! (obj instanceof ToggleConfig))
        {
            return false;
        }
        
        return isEqualTo((ToggleConfig)obj);
    }
    
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, which agrees with equals for any pair it reports equal.
        int hash=0;
        return hash;
    }
}
