/*
 * Holds one account record: four optional strings, a nested ToggleConfig and a primitive
 * timestamp. It converts the record to and from an org.json JSONObject keyed by each descriptor's
 * getName(), and to and from a Protocol stream of id-tagged fields that ends with a stop marker.
 * Null reference fields are left out when writing and left untouched when reading finds them
 * absent, while the timestamp is always written. Equality goes field by field and hands the nested
 * struct to ToggleConfig.isEqualTo.
 */
package pub.browser;

public class AccountInfo implements Struct
{
    /**
     * Each descriptor gives the JSON key through getName() and, for the Protocol form, the field
     * id and type code that read(Protocol) checks; all are built in the static block.
     */
    public static final FieldDescriptor nameField;
    private java.lang.String name;
    public static final FieldDescriptor titleField;
    private java.lang.String title;
    public static final FieldDescriptor tokenField;
    private java.lang.String token;
    public static final FieldDescriptor timestampField;
    /**
     * A primitive with default 0 that can never be absent, so both writers always emit it.
     */
    private long timestamp;
    public static final FieldDescriptor descriptionField;
    private java.lang.String description;
    public static final FieldDescriptor detailsField;
    private ToggleConfig details;
    
    /**
     * Single slot set to true by either read when a timestamp arrives; nothing in this class reads
     * it back.
     */
    private boolean timestampSet[] = new boolean[1];
    private static final StructDescriptor emptyStruct;
    
    static
    {
        // Ids 1 to 6 must match the case labels in read(Protocol), and each type code must match
        // the check there: 12 before a nested ToggleConfig, 11 before readString, 10 before
        // readI64. Changing one side alone makes that field get skipped on read.
        detailsField=new FieldDescriptor("A86B55CF3D2596ECBC0E65B9842695BE", (byte)12, (short)6,
                                         SchemaRegistry2.getInstance());
        
        descriptionField=new FieldDescriptor("5E8368561FCA08C92E69ACE805C5290C", (byte)11, (short)5,
                                          SchemaRegistry2.getInstance());
        
        timestampField=new FieldDescriptor("E54857FCB339FAF983F3909F54FE67D2", (byte)10, (short)4,
                                       SchemaRegistry2.getInstance());
        
        tokenField=new FieldDescriptor("59A8E764BDFFC6CAF0C17565167FDE62", (byte)11, (short)3,
                                    SchemaRegistry2.getInstance());
        
        titleField=new FieldDescriptor("BDE8BE09FD88D756D5645DEBC14436F3", (byte)11, (short)2,
                                    SchemaRegistry2.getInstance());
        
        nameField=new FieldDescriptor("BD59DBEA643C4547CEA17BB1561ED4F0", (byte)11, (short)1,
                                    SchemaRegistry2.getInstance());
        
        emptyStruct=new StructDescriptor("");
    }
    
    public ToggleConfig getDetails()
    {
        return details;
    }
    
    public boolean hasDescription()
    {
        return description != null;
    }
    
    public boolean hasToken()
    {
        return token != null;
    }
    
    public boolean hasName()
    {
        return name != null;
    }
    
    public void validate() throws SerializationException
    {
        // Write your own custom validation here.
    }
    
    @Override
    public void write(org.json.JSONObject s) throws SerializationException
    {
        // The hook runs before any key is put, so a validate that throws leaves s unchanged.
        validate();
        
        try
        {
            // A null field is skipped, so its key is missing from the output rather than mapped to
            // JSON null.
            if (name != null)
            {
                String jsonStr=name;
                
                s.put(nameField.getName(), jsonStr);
            }
            
            if (title != null)
            {
                String jsonStr=title;
                
                s.put(titleField.getName(), jsonStr);
            }
            
            if (token != null)
            {
                String jsonStr=token;
                
                s.put(tokenField.getName(), jsonStr);
            }
            
            // Written unconditionally: a record whose timestamp was never set produces the key
            // with value 0.
            Long jsonLong=Long.valueOf(timestamp);
            s.put(timestampField.getName(), jsonLong);
            
            if (description != null)
            {
                String jsonStr=description;
                
                s.put(descriptionField.getName(), jsonStr);
            }
            
            if (details != null)
            {
                // The nested struct writes into its own fresh JSONObject, which is then stored
                // under the details key.
                org.json.JSONObject jsonStruct=new org.json.JSONObject();
                details.write(jsonStruct);
                
                s.put(detailsField.getName(), jsonStruct);
            }
        }
        catch(Exception e)
        {
            // Every exception, including a SerializationException thrown by details.write, is
            // wrapped again, so callers only ever see SerializationException.
            throw new SerializationException(e);
        }
    }
    
    @Override
    public void read(org.json.JSONObject s) throws SerializationException
    {
        validate();
        
        try
        {
            // An absent key leaves the field's current value, so reading into a reused object can
            // mix old and new values.
            if (s.has(nameField.getName()))
            {
                name=s.optString(nameField.getName());
                
            }
            
            if (s.has(titleField.getName()))
            {
                title=s.optString(titleField.getName());
                
            }
            
            if (s.has(tokenField.getName()))
            {
                token=s.optString(tokenField.getName());
                
            }
            
            if (s.has(timestampField.getName()))
            {
                // optLong yields 0 when the value cannot be turned into a number, and the field is
                // still marked as set.
                timestamp=s.optLong(timestampField.getName());
                setTimestampSet(true);
            }
            
            if (s.has(descriptionField.getName()))
            {
                description=s.optString(descriptionField.getName());
                
            }
            
            if (s.has(detailsField.getName()))
            {
                // A fresh ToggleConfig replaces any old one. If the value is not an object,
                // optJSONObject gives null, the nested read then fails inside its own try, and the
                // failure comes out here as a wrapped SerializationException.
                details=new ToggleConfig();
                
                org.json.JSONObject fieldVal=s.optJSONObject(detailsField.getName());
                
                details.read(fieldVal);
            }
        }
        catch(Exception e)
        {
            throw new SerializationException(e);
        }
    }
    
    @Override
    public void write(Protocol p) throws SerializationException
    {
        validate();
        
        // Order matters to the reader: struct begin, each present field between writeFieldBegin
        // and writeFieldEnd, then the stop marker and struct end.
        p.writeStructBegin(emptyStruct);
        
        if (name != null)
        {
            p.writeFieldBegin(nameField);
            
            String value=name;
            
            p.writeString(value);
            
            p.writeFieldEnd();
        }
        
        if (title != null)
        {
            p.writeFieldBegin(titleField);
            
            String value=title;
            
            p.writeString(value);
            
            p.writeFieldEnd();
        }
        
        if (token != null)
        {
            p.writeFieldBegin(tokenField);
            
            String value=token;
            
            p.writeString(value);
            
            p.writeFieldEnd();
        }
        
        // Like the JSON form, the timestamp is always sent as a 64-bit value, even when it is 0.
        p.writeFieldBegin(timestampField);
        
        long timestampValue=timestamp;
        
        p.writeI64(timestampValue);
        
        p.writeFieldEnd();
        
        if (description != null)
        {
            p.writeFieldBegin(descriptionField);
            
            String value=description;
            
            p.writeString(value);
            
            p.writeFieldEnd();
        }
        
        if (details != null)
        {
            p.writeFieldBegin(detailsField);
            
            // The nested struct writes its own begin, fields, stop and end inside this field's
            // frame.
            details.write(p);
            
            p.writeFieldEnd();
        }
        
        // The reader loop ends when it sees this marker as a field of type 0, so without it the
        // read would keep consuming the stream.
        p.writeFieldStop();
        p.writeStructEnd();
    }
    
    @Override
    public void read(Protocol p) throws SerializationException
    {
        p.readStructBegin();
        
        while (true)
        {
            // Each iteration reads one field header; fields may arrive in any order because
            // dispatch is by id.
            FieldDescriptor field=p.readFieldBegin();
            
            if (field.type == 0)
            {
                break;
            }
            
            // A known id with an unexpected type code is skipped rather than decoded, so the field
            // keeps its previous value and the stream stays aligned.
            switch(field.id)
            {
                case 1:
                {
                    if (field.type == 11)
                    {
                        name=p.readString();
                        
                    }
                    else
                    {
                        ProtocolUtil.skip(p,field.type);
                    }
                    
                    break;
                }
                
                case 2:
                {
                    if (field.type == 11)
                    {
                        title=p.readString();
                        
                    }
                    else
                    {
                        ProtocolUtil.skip(p,field.type);
                    }
                    
                    break;
                }
                
                case 3:
                {
                    if (field.type == 11)
                    {
                        token=p.readString();
                        
                    }
                    else
                    {
                        ProtocolUtil.skip(p,field.type);
                    }
                    
                    break;
                }
                
                case 4:
                {
                    if (field.type == 10)
                    {
                        timestamp=p.readI64();
                        setTimestampSet(true);
                    }
                    else
                    {
                        ProtocolUtil.skip(p,field.type);
                    }
                    
                    break;
                }
                
                case 5:
                {
                    if (field.type == 11)
                    {
                        description=p.readString();
                        
                    }
                    else
                    {
                        ProtocolUtil.skip(p,field.type);
                    }
                    
                    break;
                }
                
                case 6:
                {
                    if (field.type == 12)
                    {
                        details=new ToggleConfig();
                        
                        details.read(p);
                    }
                    else
                    {
                        ProtocolUtil.skip(p,field.type);
                    }
                    
                    break;
                }
                
                // Ids this class does not know are skipped, so data carrying extra fields still
                // reads.
                default:
                {
                    ProtocolUtil.skip(p,field.type);
                    
                    break;
                }
            }
            
            // Called after every field, skipped ones included, to close the header opened by
            // readFieldBegin.
            p.readFieldEnd();
        }
        
        p.readStructEnd();
        // Unlike the JSON read, which validates first, this runs after all fields are in, so the
        // hook sees the filled object.
        validate();
    }
    
    public void setTimestampSet(boolean set)
    {
        timestampSet[0]=set;
    }
    
    public boolean isEqualTo(AccountInfo compareObj)
    {
        // A null argument is never equal.
        if (compareObj == null) return false;
        
        /* Compare name */
        boolean fieldPresent01=hasName();
        boolean fieldPresent02=compareObj.hasName();
        
        // A field matches when both sides are null, or both are non-null and equal. For example,
        // "a" against null fails, and null against null passes.
        if (! ( (!fieldPresent01 && !fieldPresent02) || ( (fieldPresent01 && fieldPresent02) && name.equals(compareObj.name))))
        {
            return false;
        }
        
        /* Compare title */
        boolean fieldPresent1=hasTitle();
        boolean fieldPresent2=compareObj.hasTitle();
        
        if (! ( (!fieldPresent1 && !fieldPresent2) || ( (fieldPresent1 && fieldPresent2) && title.equals(compareObj.title))))
        {
            return false;
        }
        
        /* Compare token */
        boolean fieldPresent11=hasToken();
        boolean fieldPresent21=compareObj.hasToken();
        
        if (! ( (!fieldPresent11 && !fieldPresent21) || ( (fieldPresent11 && fieldPresent21) && token.equals(compareObj.token))))
        {
            return false;
        }
        
        /* Compare timestamp */
        if (! (timestamp == compareObj.timestamp))
        {
            // Timestamps are compared as raw values without the set flag, so a record never given
            // a timestamp equals one read with an explicit 0.
            return false;
        }
        
        /* Compare description */
        boolean fieldPresent12=hasDescription();
        boolean fieldPresent22=compareObj.hasDescription();
        
        if (! ( (!fieldPresent12 && !fieldPresent22) || ( (fieldPresent12 && fieldPresent22) && description.equals(compareObj.description))))
        {
            return false;
        }
        
        /* Compare details */
        boolean fieldPresent13=hasDetails();
        boolean fieldPresent23=compareObj.hasDetails();
        
        // Details match through ToggleConfig.isEqualTo, which compares only its flag.
        if (! ( (!fieldPresent13 && !fieldPresent23) || ( (fieldPresent13 && fieldPresent23) && details.isEqualTo(compareObj.details))))
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public boolean equals(Object compareObj)
    {
        if (compareObj == null || ! (compareObj instanceof AccountInfo))
        {
            return false;
        }
        
        // Any subclass instance passes the instanceof check and is compared field by field like an
        // AccountInfo.
        return isEqualTo( (AccountInfo)compareObj);
    }
    
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, which agrees with equals for any pair it reports equal.
        int hash=0;
        return hash;
    }
    
    public boolean hasTitle()
    {
        return title != null;
    }
    
    public boolean hasDetails()
    {
        return details != null;
    }
}
