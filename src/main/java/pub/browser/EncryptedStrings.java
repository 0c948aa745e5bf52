package pub.browser;

// Every constant is decoded from its hex form once, when the class is initialized.
public class EncryptedStrings {
    /**
     * Each field is static final but is not a compile-time constant, because its value comes from
     * a method call. Other classes therefore read it at run time rather than inlining it, and
     * their first read of any field here starts initialization of the whole class.
     */
    public static final String value001 = new FieldDescriptor("775E4AABDC4A397F3D1EFE3ECD879FD8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value002 = new FieldDescriptor("E87AD6684000574624684C690EF58DFF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value003 = new FieldDescriptor("1A9A8CA6F34F216027DB28FCD6F22F63A789A5D88DE9266A089825B6EEBF27EA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value004 = new FieldDescriptor("B6A1CA9D99A0DF40B80EB10DBEA7C2D2025E3D4C1A46A320D30164AAE6C06C70B6A8DF123692B6F9188227B4DDFC077C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value005 = new FieldDescriptor("D203A2F4FAE88B6894A72D1028257B840B16DCDC07DEA0CDBBC891C4A5544BBB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value006 = new FieldDescriptor("47430172D89C679B989E0B88D206C46DFC23D4BBB82A5EBBCF186A9C7E95CC79", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value007 = new FieldDescriptor("055FC83FEFFD77A230359F6D38CB0DA2F802F4BF2ECF14787D4730BE716100AA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value008 = new FieldDescriptor("1E8E5BB77F861979313DC80C3C3E9D90DCFF6ACE40EE3C02B2C9CA96CF182331", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value009 = new FieldDescriptor("B51046BAC8986B56816513D048A0D533CA0DF6061AE0461804250AFA8CD062C1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value010 = new FieldDescriptor("67E5A5DC26D4CC125E30BF24AE5030E1E09C67CB9A17DD71486B451EFE863C09", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value011 = new FieldDescriptor("4598F7DDF970468A0493F6AC05549C220776C15BACE1A0818D150B9009FD30BC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value012 = new FieldDescriptor("B683C692955C6DB91FC3C0A4E696B6588F227D12B3AD2EA5FA98991125F9057C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value013 = new FieldDescriptor("5B0761B24C0C6CB1BDC68935896BDBB2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value014 = new FieldDescriptor("CA0797ED584478C53461BBBDF1048F2E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value015 = new FieldDescriptor("78446000A9679C92099FE4B3532FAA80", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value016 = new FieldDescriptor("960589915461EDDCF5E3D7E92B53004F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value017 = new FieldDescriptor("56B8FE74E86E2C3B3FB7D27652D4B233", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value018 = new FieldDescriptor("D09B6110DE944E064C75628B12DAD403", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value019 = new FieldDescriptor("C4E4C2156777293CC18062C565FBF95EEF0333CBB75AF3ED33A26EDCBC9D84C3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value020 = new FieldDescriptor("E619C8418D1DF4A35034E3ABA8ACDD951D6C06A59098B9CDE8D4C4FB54FA3E0B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value021 = new FieldDescriptor("CEB0C46456EE238012B3E8AFB8FA86CD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value022 = new FieldDescriptor("17FA322BBAC931A5DCFD467A172B4F58FC321DAE726700438B72150356C1B7CA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value023 = new FieldDescriptor("0E73B19EBB852A6B6922D2BC8A50DAFF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value024 = new FieldDescriptor("ADAB2340E91A0A7AE328DBE20B215C47", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value025 = new FieldDescriptor("E7BE51F9E45CAD0DF69E1556A9E8B537", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value026 = new FieldDescriptor("C5576E0E11C20DCBE471E61F69BFF807", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value027 = new FieldDescriptor("4D23F1E261DADF8EA7C3FEB3104BD890", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value028 = new FieldDescriptor("9700E537C114C008613B693857A67C8D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value029 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF19C9717DB73D02D0235B88EBB3898E5988F08A50A416DBB8E5C739106D10C15DE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value030 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF184580A1D747C38E36456819F81E95209", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value031 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF1339ACC144C99BC2F50C4625751819FE4FC8042CE6EE81F7A7D02ADB1BCD472FB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value032 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF16E52189ED11CB2FC4D0A1DD65C8831D8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value033 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF1A73B8C455F16EDFAA398F02C54B573B5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value034 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF14D095DD7A34A931F13F58F41D8687C34", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value035 = new FieldDescriptor("824E0FBCC7E54B3873729298D06C8850510A71273B5BBAEFB58C6A7CC9D6A462E0C9B4FB6FA0A0A9B87124D0F848ADDB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value036 = new FieldDescriptor("D6074317F6782FC8041759A50619AA43AF690F2FB31AF95CCBEAB569A84A126F378699224DCC1DBABEC19014DD659D3F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value037 = new FieldDescriptor("D6074317F6782FC8041759A50619AA434ED6303C738BB1E748F0972EDEE882417BC39D35D71458B42E5E160898B63377", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value038 = new FieldDescriptor("F9840133BE030F531BC407DE4B3118C7A2474CC675AD3395AD6357092E3A227E581BE525AC99E7FE50C1B5964A21C1AE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value039 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF1C73C906CF3BAF27BEE93CCFBFC7E4039", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value040 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF1CB1CAE4F99B1C900DB6FE8E856E79F599CFD3DF5AF91C65C71DB7423FFE730E7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value041 = new FieldDescriptor("D5CA66C8A74E2FF8CE7AC61B27BF06577F8F3D37CCBD9E406F4DD0ADD3E4A617", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value042 = new FieldDescriptor("4A0037B732D9F24C401EC4D02BB02F04", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value043 = new FieldDescriptor("CBBCE5E0E8D7DCB7EA1EC30A3E5E985187892B844D42229660710076A46BD81F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value044 = new FieldDescriptor("6281DC6C648BDFF48AA1223B44DB539737216A79E9BC2895FB6E97C44C0E8C5018DA85C7BEF7375EAD00118BA7576F10A3BB4D7E6788A50466C9D4B9CD17CAC2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value045 = new FieldDescriptor("6281DC6C648BDFF48AA1223B44DB53979B5494CA0AA3A4025B5DA84E12C810386BF7EDB171CF0169EE9F3B7657E89C919FB3B9F4EFAAB9F335201AC5181DC728", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value046 = new FieldDescriptor("1AB3B4551B77D394217399402B02C6A27B694B6146CFBB2510330295C573ADCF7894C865F4DD9292419F26D62C6516480DD8A77CF0EB2EABCAA4391A5F999D39D654BF614B61967D6B348677CFA21A7E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value047 = new FieldDescriptor("3EF5BF6EBC7128F6F70CA46885613A0B4B2AA6637B6CB778D5966FA8330589E12271C739D64F800C79E7487C327594971894C2B063FA7B6C235313409CD71281", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value048 = new FieldDescriptor("8EF0338C05822EF615D2B1DF930B3D29DD4E714B28BB38A8A5AB1FCE740339170C7019937D72B4C104842B0C639D98942FAEDA7F18B9633D5168B753DAFB74F76192A44511353A90C97DB87DB25CC7B0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value049 = new FieldDescriptor("6281DC6C648BDFF48AA1223B44DB53972B819374F923460C8C5A30B3C9D6B4102C24D3959AEA004FA2AF60F46BDBB67A6BCE1ED60F4C7079EC5ECD5B221027D2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value050 = new FieldDescriptor("9C958B4A7136A8C4054AFAF4532A282EA0981B7D6199884254E13A8E0A564A2CA620058CAEECC3CDF01D22468EED3913C28882254D2439B7BB81C18C1958151FD87C0BEA282E656C4533F6F36A1BDBC9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value051 = new FieldDescriptor("D37195D5503264EB3647EE86902B60927ED7AF7106045194E1F4FBD5C75AD196E174297EFD08DD677CC3227CA3AE62855C86617DE964C7D38046CD6F4CB5A9F9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value052 = new FieldDescriptor("D37195D5503264EB3647EE86902B609266AE983850A141C602EF861401C74A30261E3EB435860583A22D749EECB94C965031E260ECC31F85DF76F97173910A769FC6CE38BE0C73AF7089204D20FB033E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * This is the longest input in the class, 320 hex digits or 160 bytes. It is decoded in the
     * same single pass as the short ones, so its cost falls on whichever access first initializes
     * the class.
     */
    public static final String value053 = new FieldDescriptor("D37195D5503264EB3647EE86902B609266AE983850A141C602EF861401C74A30582961368691DD72693C719350BC70D7834C079B7F599162AC8A19D8930FA533517DC7686891569168EF8B4C1CD2ED37", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value054 = new FieldDescriptor("98EBFEEC60293E7B24489F8849EF6B415D7E5C3AF64E97C7C0372A9A286CF3A5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value055 = new FieldDescriptor("F9E7C02F9FFB87EF35719A6F869E22299F27CA042508AC27D88C9DA85455F1EF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value056 = new FieldDescriptor("CC570910304F2C28507810C68F4598B9A16E5EDF169EA270FEBEDE047E40915C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value057 = new FieldDescriptor("F1EFA2472079685326EE5EE9B1C4D9E8EC6AF07FFA1A8704A7C6C1333E6AE69D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value058 = new FieldDescriptor("4D5EB22CFD719AFEE829C0A81855CD3D500E4EAE2A4901040C61A2A5745B2B1BC274AF4D3A6BD1300FFB30639107AC044D1C4391E9EC64DC16ED2FACC3FA3F831F3907D43EA7936A7A56F8FF17254C11FBC9FF2C9E6BA244605D4A930A636A0110D463B7F9BE30015E4AFD74287C07398317F4C4FD87397634AE96BE2B525433EDE07B20D692708274950C75F72CEF6B6C609CF9349A3C3DC4D7A2E111C4DFF1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value059 = new FieldDescriptor("8EE258ACBFCC2D0781147C8C064B56B6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value060 = new FieldDescriptor("71398B9D19004AB7472E21CF260F9AE5C95C9247D905AC930FA2DB194999FB9A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value061 = new FieldDescriptor("A68F671E927B04897B9502F2D8203716", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value062 = new FieldDescriptor("5B8B65CA0E48E2B23ACFDD9B2641189243F0A41CA551B465A98F959062E87C0E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value063 = new FieldDescriptor("34CBFB9FF6D5C6C25CEA2FC4F78E89FA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value064 = new FieldDescriptor("A9CCC6D3725DB6933547129FF7FC21F5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value065 = new FieldDescriptor("2AFEAE3976D30B36739D92F4ED5AC9F8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value066 = new FieldDescriptor("F789DEB0E14B7C5D6FF909EDA062F186", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value067 = new FieldDescriptor("3E02516612F8DA549197FDE1BF53CED6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value068 = new FieldDescriptor("236B6DF62F9D3DE02E8D23A15F7CEA59", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value069 = new FieldDescriptor("A4BFC02FD9AD6AF922FF70025BE7DF0121E5CB9C4A4459348E3937F053542104", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value070 = new FieldDescriptor("A4BFC02FD9AD6AF922FF70025BE7DF018EE96A004E88ADA65801365519522906", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value071 = new FieldDescriptor("EB0D40C35538847422D65325FDCA4EF1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value072 = new FieldDescriptor("847BB172599B92C2CAC618DA313F77A6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value073 = new FieldDescriptor("FE9A929DAACE417C8892DC3149F32EB3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value074 = new FieldDescriptor("C70BEF69F6679CF1DECCC5433F8D076B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value075 = new FieldDescriptor("FCF840B54A166643B975C7E738EFCA75", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value076 = new FieldDescriptor("8F90AAC8EE14B704BDB254337C1D5210", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value077 = new FieldDescriptor("CA1223B45C4D1F52345CA8CD5CDE35DE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value078 = new FieldDescriptor("E4FAFFE4D3FE43D7428818F5A9393385", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value079 = new FieldDescriptor("F6A64A05D89D13B47303AFF131F4F482", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value080 = new FieldDescriptor("C311C1B298DE30569649E5CC474DA55F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value081 = new FieldDescriptor("6817C78959A32EF300CA2E7F273AE4E3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value082 = new FieldDescriptor("E3D0E303DCC170C1A7EFA90009D9700C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value083 = new FieldDescriptor("EBEA8311925DE8F462A2E08419F19138", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value084 = new FieldDescriptor("28A5138126C881676CC46603CF435C06", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value085 = new FieldDescriptor("74CDACAE2BCD6D0638A290633DAE53A0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value086 = new FieldDescriptor("C9286C73C9FB19DCDCDFE8E2381B7FDE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value087 = new FieldDescriptor("E11724454DEA9728B05A7DFA66DAEDF7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value088 = new FieldDescriptor("7892C1795A8A398DDD7F6067C833C31CBC900B3D33F6984B61B46A566A46B3A2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value089 = new FieldDescriptor("A7E2107393FD9F75CB5BF7925E34293D3F2C74E52CEFEFFA455DAA407D346F36", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value090 = new FieldDescriptor("891DD209713548D31A9659850FEB4671DC813750ABA79BCD9CCDFF1182940642", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value091 = new FieldDescriptor("7716BB8B2AF60D37DB448BE129C94A34", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value092 = new FieldDescriptor("4F0FCC0502EB7C18068B69627EFD8BC7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value093 = new FieldDescriptor("2EBAED0BA4FDE100435B46927A3D3A82", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value094 = new FieldDescriptor("92B9375A79139B744E4AB2165C1EF428", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value095 = new FieldDescriptor("5A01E41C24BD6C9ED1FDD1861B43525C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value096 = new FieldDescriptor("3EB52453478D026C1E14EA2C7B077ACE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value097 = new FieldDescriptor("D7026CCF08355ADADEDC0A74BBCA7244", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value098 = new FieldDescriptor("584E5804C91B97A65B38C7291932865C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value099 = new FieldDescriptor("4FBFE46357C5ACAB5C31716E65E9EA4E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value100 = new FieldDescriptor("05E57F8FA1B86968F19041C8E9F3BE4B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value101 = new FieldDescriptor("CD1525AA5DDE92FADFBA27929AE88F99", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value102 = new FieldDescriptor("4B633349DE8A9D9040A9253711D85D64", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value103 = new FieldDescriptor("8BF20CB0AC4481FF0D7D8A0AD15BB2FD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value104 = new FieldDescriptor("07BE2FD112CF203157174F60DE6260961B2794BFA5A8CF5CA002B42F7D6E7418B137E51F0C3F408195D4CBDBDF55BC5DD83DCFE47409B04A4D29BD969193131F4BB7663D77DBD490CDAFEBCD1E3702EC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value105 = new FieldDescriptor("C41B615DE9704E617B628171B79C1B95", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value106 = new FieldDescriptor("9F6C06882B0175109EC09991D6E6EAB2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value107 = new FieldDescriptor("026858A5DC339E0ABF5A46CDA9EC9ADC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value108 = new FieldDescriptor("CAC9C75226FC65F5914C1642F2F28FB4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value109 = new FieldDescriptor("19C03E18E45C6D0FE06D2CF5EF49BC32", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value110 = new FieldDescriptor("10641E71DC2BFEA5827146D2EC6D8514", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value111 = new FieldDescriptor("101AF193D6C06BA52AE5450848B4FE46", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value112 = new FieldDescriptor("1548C28A250412FFE2EAFE2EE134AFD7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value113 = new FieldDescriptor("FD8F30D4CB68933B1C44DD6271413138", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value114 = new FieldDescriptor("C60506B30B6A72975B44050E48437091", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value115 = new FieldDescriptor("AEFC2AA888FE6CDD25028FF5A222DCF7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value116 = new FieldDescriptor("24A13AFBE901B9DA41AD35CAD09FCECF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value117 = new FieldDescriptor("9BD1DE92F94916C2C2A3156C4B144EBF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value118 = new FieldDescriptor("364992872CE475F2FB0B98140EE641C5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value119 = new FieldDescriptor("ABD17FB8C6125944EA47415F5A3E7509", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value120 = new FieldDescriptor("AAC7C203C1F1DAB27E168FFD1181B439", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value121 = new FieldDescriptor("17B9519328A98C7BD1BFADFA7F45BE95", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value122 = new FieldDescriptor("6AA98310AC99AB609BFD306A025F3BD5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value123 = new FieldDescriptor("13B7AD681B65B450EE53AA4C56F79004", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value124 = new FieldDescriptor("1B2A95214128AA40E6B3D65D07E4C4B8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value125 = new FieldDescriptor("7B2F4BAF919EC01B82499248DCDB51B5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value126 = new FieldDescriptor("A40610D3B6EB66CBA0B40F0962D4A49B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value127 = new FieldDescriptor("AEFFF663341268A3BBD9304B18A3B2CB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value128 = new FieldDescriptor("08FC46FDFB75F3F07C7E55741C939460", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value129 = new FieldDescriptor("501C2E10875E05DB1E19453FCD35B6C4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value130 = new FieldDescriptor("8B888F97C8AA1D3149EC96FDA3707926", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value131 = new FieldDescriptor("F8E745C2B4ABA2A66CA1BEF2EE1ED6E9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value132 = new FieldDescriptor("834AE7BD2A206166D92852106D8E0EC7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value133 = new FieldDescriptor("20F79A931428C81686F890624C9B6AD5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value134 = new FieldDescriptor("364C76D797A28B92231B5DB90F0A9A80", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value135 = new FieldDescriptor("E474596CCFF449EB9EC4B083D7FD9C4EC4AD7BB9A2903FFE5077175036927B1A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value136 = new FieldDescriptor("5947A70FE2CDC79BE75E06A1BC429A4D7E8C3AFC6984490C5844191F750BBAEC34A072EBF0C2172E9E9008580409A3DD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value137 = new FieldDescriptor("9190AFBCED987D7A305EB21D5572DDDA739B277A887BB3F4371DC27F15FBF104", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value138 = new FieldDescriptor("D674378D09556DE4F992B5C73660B44C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value139 = new FieldDescriptor("4030EFD45F4AF5484029B093829F95E181AD689D5451C616E78F984C38878B9B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value140 = new FieldDescriptor("00CB52874E231AA5F94842B91F63028C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value141 = new FieldDescriptor("B9B39621B8324B1E5B475E64322719C3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value142 = new FieldDescriptor("93F1E00D95AF4A413FF42D060D50185B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value143 = new FieldDescriptor("38A19D155EE0BBD39EDE462F9B37A35D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value144 = new FieldDescriptor("3B5C33E5AD2C19AEF61781234B403E60", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value145 = new FieldDescriptor("9274E78638D2ADF2021D0329B150CAB1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value146 = new FieldDescriptor("96532FA1C958A7541F151DB204D1F97C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value147 = new FieldDescriptor("A465C93389F561A34D6D9FD5F3C73229", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value148 = new FieldDescriptor("DAA3D69FF397DE456E9A678ED6DC83DD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value149 = new FieldDescriptor("4F08323925FCB6F384333818E079301F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value150 = new FieldDescriptor("ECC8F11927F49893843ECD522E0C1BD3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value151 = new FieldDescriptor("B9451E5DB4A3A0A47392C459F77F38C4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value152 = new FieldDescriptor("E3F066EE65D4265B2C652BB6853C60A9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value153 = new FieldDescriptor("E07C0B712A628E32E3E64C4540F647E7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value154 = new FieldDescriptor("80C526D5751A0B6D059DDF10F831AC2B568CED30C8958175684CA1A29E023829", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value155 = new FieldDescriptor("452D3BC84E96A008F15D398226C5157ABADFE6677E33130479050FFECF3577B7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value156 = new FieldDescriptor("8A9D6582AE35379AB68576E4D41F13BA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value157 = new FieldDescriptor("FA11AA2D846F052B20F8D288812BE9AB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value158 = new FieldDescriptor("50BD4F91986CB8DE8B24DFF0AED65599", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value159 = new FieldDescriptor("645C7EA0C3901BF23B57BF077A3068A0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value160 = new FieldDescriptor("B618AB71118BF7FABEE9A5B7778A6821", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value161 = new FieldDescriptor("CCA68521F171282D88C5490766B1047E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value162 = new FieldDescriptor("5CCE6ABF964B9DDE323B7BFB999AECC9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value163 = new FieldDescriptor("B5868180D8ACDCED75B2C40F4EBE8D3F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value164 = new FieldDescriptor("37400337688B8A58E0EA016F5F176CEA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value165 = new FieldDescriptor("BCA509D51A5BED5D8DF3FD57F7B65F60", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value166 = new FieldDescriptor("7CB216BA085F4B586FA12099BD0BD237", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value167 = new FieldDescriptor("A048086CEADA16BE86A34FE71B3F0198", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value168 = new FieldDescriptor("63499CB2B1C6CFC05112FE2185D6674E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value169 = new FieldDescriptor("F97C03A58C954033818811253EBC5B65", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value170 = new FieldDescriptor("5416654A18C5B8BBEFA68A157D692956", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value171 = new FieldDescriptor("C0DD820DC4337B9E7F50CB125109B32D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value172 = new FieldDescriptor("F24BA6B5608A69632AC5DE5B539C09C5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value173 = new FieldDescriptor("92EF54D37B6D31C6FDA1C9FEC16BB323", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value174 = new FieldDescriptor("2E121033155A4CB126E48C4E15D3E80F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value175 = new FieldDescriptor("E3AF0EB6AA4D85A32338DBFBDA2D052D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value176 = new FieldDescriptor("907A55AB813E159DA5E28658BC302ED4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value177 = new FieldDescriptor("60AB1F1D2998E458F2C7E92B89D4A75D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value178 = new FieldDescriptor("06494EF88E5D06621A38B4194D7B68CA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value179 = new FieldDescriptor("40D795BC74B17AAD9D8E6116C9B42169", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value180 = new FieldDescriptor("CE1A9A4329D16818567989AB3E7D878077043C92F9FDB68449D7C106CF9B369074DA6879CDF82C599BBBD29C5D7E541E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value181 = new FieldDescriptor("D467FAD66928E3DB4D267C7526643521CAD4EEB8DB746B1873E8E7027DAF374CA6B8D226E6005A5C3E671C8AA92C8BEF78C6D07C2C8E28FFECAE5FD3375BF1CA4F3C6648A9DBFEF5CAE56A7321BB95DDF385F6134C4A5E40BBE1F65EA97CF411A2C199E2026F1CA270DA60CB1C585139", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value182 = new FieldDescriptor("9A9616DF7A32057FFB413877B5E3DE643D7339635DE452F112501ACFE53273FCB0E503F43540627D80FA147B854F2624", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value183 = new FieldDescriptor("9A9616DF7A32057FFB413877B5E3DE643D7339635DE452F112501ACFE53273FCAF304A89C1266C236050AC6917A3DACB3D82E69A2AB7F0A9D1CC345147E46D6F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value184 = new FieldDescriptor("D467FAD66928E3DB4D267C752664352160BBBEA3F62C7B76710BD4E89F271BC3EF9EA7F6A8EB453BFA0A307B1252D1C20EA29D947A272DE342524D3DA323A3E8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value185 = new FieldDescriptor("D467FAD66928E3DB4D267C7526643521CAD4EEB8DB746B1873E8E7027DAF374C5168769F1F7EB80BD473FD0BE481780771FBC9257ADAD364915CAB228733AC3E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value186 = new FieldDescriptor("D467FAD66928E3DB4D267C752664352146E2B45E19227B91D25149F80031A9D51CDBF9768C363730C101F083B9BF9A84", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value187 = new FieldDescriptor("D467FAD66928E3DB4D267C7526643521585D6048E0673CE7EA3D9E36C980EC796D676FF897A833FC0B5050D757BA4ED1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value188 = new FieldDescriptor("4872B1446024C9F241CCCEF807010267509F8227D31041F62B466D9DAA3F277A9628AA3A076AABE444D5273E49737382", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value189 = new FieldDescriptor("0B07B249B5FE8100C2FF86D68773B0D4ED8AE09262EB71182FC7C3483D405CA06C15B15D3C0FF7DC12062CA294545697", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value190 = new FieldDescriptor("0B07B249B5FE8100C2FF86D68773B0D412D79D35DAEF0216FA38A7FE4CAE14451773777B9218BC64820BFD7882B545FD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value191 = new FieldDescriptor("D467FAD66928E3DB4D267C75266435216EE0C5C3BA335BB6ECA619D9188F865761C7D075C27E84A2AD69AD64631387AE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value192 = new FieldDescriptor("0B07B249B5FE8100C2FF86D68773B0D4253F27D46784F33FE0E98D27D491F636C5F64587379E1A2B544584182863221E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value193 = new FieldDescriptor("7BDE06A89F2130645BB87CC212844A21EFBA16530984C4271FD6CD2AAC92810E079B7D1E985308CC16A3EC50F256ECF7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value194 = new FieldDescriptor("7BDE06A89F2130645BB87CC212844A2120CA57BC8CC00B04696C28BD11D160524C9337C2BB00977692836D045DF17C7C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value195 = new FieldDescriptor("7BDE06A89F2130645BB87CC212844A214BF0FEED8F0CE263B0A1779DBCD879E8D343B611421AB1BC83669188B85AB0D1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value196 = new FieldDescriptor("7BDE06A89F2130645BB87CC212844A21EFBA16530984C4271FD6CD2AAC92810E8638CA95CEF5826ADE0EB25FEAF6492C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value197 = new FieldDescriptor("D467FAD66928E3DB4D267C75266435218C4344A5D0BAA0FE087F5FE9B91CA5F717D4EC232442B9656BB5CB48231C4201859D5D193EB8F15333898EF49FB6887FF3C583E7DF25FBCC82CD600CE357AC88A9DE635EB7879C72CC3153F1CBAE54DB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value198 = new FieldDescriptor("954C43F40E0A2987AAAFC260DC905143", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value159. The two fields are still separate
     * declarations, and editing one leaves the other as it is.
     */
    public static final String value199 = new FieldDescriptor("645C7EA0C3901BF23B57BF077A3068A0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value200 = new FieldDescriptor("964ED788B95F92385D3A29B138AD2381C881214501EC8AE6F62A19379FEC0247", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value201 = new FieldDescriptor("E18966CED0923719C519E251396D9DCF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value202 = new FieldDescriptor("BDB64504558C9345C9CD663C5F67D894", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value203 = new FieldDescriptor("B8FB5F41DBE8DAC2424283FF2135C4DC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value204 = new FieldDescriptor("0B07B249B5FE8100C2FF86D68773B0D4EC563509133D74912E54A94CC825FBFD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value205 = new FieldDescriptor("A60D7961C17E803977EBE8C7FD1C0F4E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value206 = new FieldDescriptor("60C850F5E5F9E6047319944132828FCD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value207 = new FieldDescriptor("DBF45D954AA54C5B27CE7018F3354430", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value208 = new FieldDescriptor("5FB504116C8F6A7FC1D7267544D58358", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value209 = new FieldDescriptor("9EDF09E3C67189ACA374D351ACD8FAF51E6ABEB7CFDB621AB3A6DCC1B5B9D899", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value210 = new FieldDescriptor("930F28FFABA1D9457876FC3C4D0B3948FF66DDB57641C3BD10634E7F9AB32253", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value211 = new FieldDescriptor("10D664BA2614115BDC2D9CFAF9FD932C66B4E9B0136E99A3C902EB419AD3B82D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value212 = new FieldDescriptor("4DD647EF9123FD7D3F50FD37EE9AB4A865DCFEF5B98FFCDDDC38A93BAB04B6EF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value213 = new FieldDescriptor("5E2849DCF5E94E30215DE3566653FD1F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value214 = new FieldDescriptor("FB791D2249EEA94D0DA3B3493489D16A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value215 = new FieldDescriptor("89CC54E0A24C7FE52F14CD819881CA10", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value216 = new FieldDescriptor("A75F98A9DB8A5F938D688912F5E1CC41", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value217 = new FieldDescriptor("A46A9ACB9ADA4A69C9B028E0B7F16218", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value218 = new FieldDescriptor("8ED650659C9A342FFFA61C353C70DC7D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value219 = new FieldDescriptor("F9C7D6B00E356DCBD3FD7082AF1C318E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value220 = new FieldDescriptor("AF92E7526716085A66D5817941E4B1DF", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value221 = new FieldDescriptor("D25CD41F569A56FC12AC61F069CFA1E6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value222 = new FieldDescriptor("32B8C91A84A285B7ADE89A53BCA9D46A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value223 = new FieldDescriptor("8B0068B51436949A7BA53DA244171716", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value224 = new FieldDescriptor("BD6806E98DE9D63C4A9EC37AB0E11DBC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value225 = new FieldDescriptor("410D6AFB211684428C38BAAB61083584", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value226 = new FieldDescriptor("36E719ED40342FFF4DFF7F94C56AD590", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value227 = new FieldDescriptor("69E2DE00F58EA809BE04702873E82A45", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value228 = new FieldDescriptor("D2C44DB3ECD88979E6D5A6BA216941A7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value229 = new FieldDescriptor("EE2A0B8A3078454FF5BDCCF1C15FFAC7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value230 = new FieldDescriptor("6C23557B5C14573A1AF318DEBA82C40E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value231 = new FieldDescriptor("9282285A4C08863DB4F039E95C832C8C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value232 = new FieldDescriptor("A97E0FFAC5AFD3755CACABA3E0791C58", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value233 = new FieldDescriptor("0B7768FE812BA5D47E30FA432CBEE645", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value234 = new FieldDescriptor("F4C93420768383E110FF0C53131AA4F5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value235 = new FieldDescriptor("AB7D28811ECA959B05DB19608B301BE9F1945AE075D52356F874E0CC8DA8DD1D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value236 = new FieldDescriptor("3057A66D3C343B2304DEC84F67C034BE8F7DDBE4C39477BA6FD4F2A2BD67CAF7074A8F3C831463D1EFF485584AE073EC2701FF4E9FECEE868071DC327522C239", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value237 = new FieldDescriptor("3F0F5AEB7E27ADE10F2700B54CD6CD8977ED5D7EBBA98C7B980DA926C7EA8567", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value238 = new FieldDescriptor("6C096E8B4FAD52DFCDC32B12E421979706CACC4E34B2AE213AD150222EA082224B2C04BA918D0C83B466A9E35505333C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value239 = new FieldDescriptor("AA855B0FA42A90C4FEC01D23D9E968E2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value240 = new FieldDescriptor("33B5E84B2C4770CE311B6B387915E1CA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value241 = new FieldDescriptor("82671436C40FC9D2D27FE9BADD3D4D63", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value242 = new FieldDescriptor("D5CA66C8A74E2FF8CE7AC61B27BF06575644C276106C1906C87C6F6559CB6371A175F58D64BF8CD77DAD9A1441267B79", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value243 = new FieldDescriptor("D5CA66C8A74E2FF8CE7AC61B27BF0657878FD91DB76351C87DA18C9E427E15BBCA9692C9924CD08C6DA3795BE430FCE0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value244 = new FieldDescriptor("D5CA66C8A74E2FF8CE7AC61B27BF0657445D787D10209FF950F8F27766A6BBF708562BFA73CE37CD70AFC9AC75E58175", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value245 = new FieldDescriptor("CBBCE5E0E8D7DCB7EA1EC30A3E5E985110384C4AB606CD3005C8036E3A12A90CCCC5BC89797351E60C5831A3596A9767", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value246 = new FieldDescriptor("CBBCE5E0E8D7DCB7EA1EC30A3E5E985143D18F9DFD95925688522EE95974A856", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value247 = new FieldDescriptor("A35958AF5E7F38804CDBD3FDCC540CF5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value248 = new FieldDescriptor("625A2B7842E9B9D12CD7ACD49689BB6C89FF6FDD1D27D4A7B0AF656045BF73592788BFA1DC15DF953811D7DAC0A93909", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value249 = new FieldDescriptor("3B3A227FBA39D3855C91793FEF5CCE76", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value250 = new FieldDescriptor("5051F06BD03EF5CEA0A9F4B9986F5C1109D624239028FEE317F19668F19BCB1E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value251 = new FieldDescriptor("AC3E5DE33D41A8D3D371264BB5FA25FB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value252 = new FieldDescriptor("7FF41C681E29FA135D93858E618E4A29", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value253 = new FieldDescriptor("BD3768FE2DC773176DCF4444378B6747F3015B318007164906CDEB206E3F9E35", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value254 = new FieldDescriptor("CDE7542EDE3A9244A32F63C68D4FB34F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value114. Editing one of the pair does not change the
     * other.
     */
    public static final String value255 = new FieldDescriptor("C60506B30B6A72975B44050E48437091", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value256 = new FieldDescriptor("1C5198D9CCCE6433E84FAA0426CB4EF2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value257 = new FieldDescriptor("042D8887249C325D0C200D99F77203D0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value258 = new FieldDescriptor("63C7A166D759002D51E7232927FF0C64ADE1BCC1385C1342655D8269E582FF43", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value259 = new FieldDescriptor("6068E3756E986460C13525AA05549C68", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value260 = new FieldDescriptor("B3190CCCEAC48C9692EECC457F79588B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value261 = new FieldDescriptor("0588F69EBD17527F1C76E5C1071D393A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value262 = new FieldDescriptor("36923CFAD9E41955E49B7253ADDBCADE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value263 = new FieldDescriptor("FD5663703395AB4E23356B85A8595B8E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value264 = new FieldDescriptor("E1126ED8713A99B4C21F811173C650F71F398C806910C7F2551E5C746382E028", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value265 = new FieldDescriptor("82B870233EA1000BDB19678C1B7B1E537170942F1DBE8787F0FC6425157D511A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value266 = new FieldDescriptor("C14632C01131815FDA5B9B4A09A08D9DF04610EA2D8C5A4C2BE4F46E3014B322", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value267 = new FieldDescriptor("2BEDE5311C11F1A1B1C3D9A1D5B38D035EF573E9703238814D6201FAFA13C8D5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value268 = new FieldDescriptor("58558DB9A8165E41FD98C41ABF96F456", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value269 = new FieldDescriptor("4868811930CD1A512F929B62E9337DD9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value270 = new FieldDescriptor("354483C07298CFE74C316FA81F8DE359", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value271 = new FieldDescriptor("8F99EB49345347B08F37A7EB2A819A8751BBC284121CD3036224A19124B91A10", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value272 = new FieldDescriptor("77D04B48BC63021844BFCB2E68A0C0DE0AA93E771F7D2C275E376223301E2AB8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value273 = new FieldDescriptor("3F8244F9B6FE0C7B041604C40ED59CAEAF229330419B70940B8739D047CF8082", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value274 = new FieldDescriptor("3F8244F9B6FE0C7B041604C40ED59CAEF484F888222ADA9639702B58925FF590", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value275 = new FieldDescriptor("3F8244F9B6FE0C7B041604C40ED59CAEF6A5B15F2CD56858C3AAC1D385FD0223", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value276 = new FieldDescriptor("91E254BF95B27530F1957ADA4F1F10B8E52D9D704525E483FF67535EA404198CF3DA6FBB3AA6D4E75D986E1010DD2DA4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value277 = new FieldDescriptor("B2CA44E747D6E5329A35218D1CF04268", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value278 = new FieldDescriptor("DD75C034667C099ECA956CAA99F9CA08", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value279 = new FieldDescriptor("6A89E16A8A29D81F4D0ED2D53D531153", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value280 = new FieldDescriptor("D64D4A557A1C90243F89A0204A7813F2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value281 = new FieldDescriptor("3DF10CD50EAB56DAF5218469992E6FE5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value282 = new FieldDescriptor("33D979E4AE8FF855E85207A50E33F99C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value283 = new FieldDescriptor("4E5BF7366A8D65331799E8F8DC7ED59B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value284 = new FieldDescriptor("DB26E43771B740FC4B93AF549A1603252ED91A3E3D963DA5816DE0B3537767EA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value285 = new FieldDescriptor("E35E124612332022E8AE0C1A1700AA9C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value286 = new FieldDescriptor("6FF8C1B2350FE05B81CC3C1B2E159CED", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value287 = new FieldDescriptor("E2434EBA533FF68797EF7D85BA83B617", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value288 = new FieldDescriptor("81E25F52B8E74C6386BBF8559F64664B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value289 = new FieldDescriptor("56917B22B0E15760282B7F07F34086F8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value290 = new FieldDescriptor("0D456D2A7AF27787A3001692319E35C0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value291 = new FieldDescriptor("F0863AA32F4E854CB65C281DCC618CB5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value292 = new FieldDescriptor("13D83D8E794C7C025924330E9BC4943E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value293 = new FieldDescriptor("B307D5EBB9F4C6732DFCFD6A505C66E9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value294 = new FieldDescriptor("4E919FC97F9C4ABA8C5E32DB7A9DF518", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value295 = new FieldDescriptor("827AA5E70044B10E2CBF082A50F8BF0D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value296 = new FieldDescriptor("03EE930CAC65D61AFE41683E48C4A900", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value297 = new FieldDescriptor("BC04B1F96CD57B1B74066193EB042E57", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value298 = new FieldDescriptor("54C8DBF2AE4FE8D3ACAB9908EF813206", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value299 = new FieldDescriptor("233A1D6BE5069600F81F25A2647E8477", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value300 = new FieldDescriptor("9751CF8D1576EC0B1BA252CC426F5127", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value301 = new FieldDescriptor("F8742B24C72262D644E5FA9A7C13D139", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value302 = new FieldDescriptor("A6D6CD0501168C7899278125DF3BEEFA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value303 = new FieldDescriptor("1A499ACE2E74DC1CB2DA63EEF56F3242", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value304 = new FieldDescriptor("2A60367DF4D1133EA2561A01D4D423FB", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value305 = new FieldDescriptor("33EF5F25C65D1F4036C290D0E1EF77B73ED97C9453F0986663CB9906E558921A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value306 = new FieldDescriptor("C652343F608A8882D6AF6E7E2D2491B9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value307 = new FieldDescriptor("ADE816DEE019A2B2F3B5A56AAC273480", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value308 = new FieldDescriptor("37D0B31D5848D635E9B976E4D2543681", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value309 = new FieldDescriptor("24775198DE42209F778D2B2ED6B4C0D6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value310 = new FieldDescriptor("D75D20DBA7C941DA712693BCB47C778B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value311 = new FieldDescriptor("197323478D5B005075914D383612694D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value312 = new FieldDescriptor("2BCB173DC2C4E0A19F9506E2B1800659", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value313 = new FieldDescriptor("E6CC1337CCF2516E24E2B531FEA812B6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value314 = new FieldDescriptor("5DE81E46AC8F46BFBD7448A97068B78F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value315 = new FieldDescriptor("AC113E5097EC5850BF705D8918F10C08", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value316 = new FieldDescriptor("5DEACF281385BE2F2265F1C8D098C09B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value317 = new FieldDescriptor("B21EC3E16D6D5660AFD0AD72BB259B5E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value318 = new FieldDescriptor("9B6AB2DD9F3211557C499EF09D6488F6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value319 = new FieldDescriptor("16D36440FC05C001D0AA531AE253845B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value320 = new FieldDescriptor("34A75B47A163F1BEC49C8E2CB7179B82", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value321 = new FieldDescriptor("69B17F802E547231FD208D1FF521A490", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value322 = new FieldDescriptor("06422F0EB62D4B7C6EE5A47087BCC3F4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value323 = new FieldDescriptor("5AA2268B95124169CDBEFB0174384E8C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value258. Editing one of the pair does not change the
     * other.
     */
    public static final String value324 = new FieldDescriptor("63C7A166D759002D51E7232927FF0C64ADE1BCC1385C1342655D8269E582FF43", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value259. Editing one of the pair does not change the
     * other.
     */
    public static final String value325 = new FieldDescriptor("6068E3756E986460C13525AA05549C68", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value326 = new FieldDescriptor("DFA93F4C092F7CFDB5B54074CDEDF83A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value327 = new FieldDescriptor("BD58853E4F3DF8725A8A79C729FDACA8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value328 = new FieldDescriptor("33DEF496A218DF348123F5F83AE75377", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value329 = new FieldDescriptor("A4CFE978F42138E5FE5BDC88B7103B63", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value330 = new FieldDescriptor("562B30B3C9CFD8EEA4D2B054BD6F26C5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value331 = new FieldDescriptor("E33D2FDF2E9C5D1A3B0D3F0B95185905984FDC3854018419E725042C88B19625", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value254. Editing one of the pair does not change the
     * other.
     */
    public static final String value332 = new FieldDescriptor("CDE7542EDE3A9244A32F63C68D4FB34F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value333 = new FieldDescriptor("E6B95EEA4F9C816D3EC0406D811BCC38", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value334 = new FieldDescriptor("CD2B85BEB5FB4538506DA9530AD98F6E99E25A736FA52847DE94CA8E494A986121DA02D36F01DC51ED8CA6BF24BB49A3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value335 = new FieldDescriptor("EF6FABEFB81A14FD0C84DDFDF778F8F0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value336 = new FieldDescriptor("32ECB3406F0536358620C5F2E5E35BB4B0F437E4551F90872BEDAB19A962106E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value337 = new FieldDescriptor("65D9512072506BA976C0D4948546CD9E8CDB0CF3B70C8C4C633717E7C2438FA8", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value338 = new FieldDescriptor("65D9512072506BA976C0D4948546CD9E5D678DD78298312CB86E222E74165491", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value256. Editing one of the pair does not change the
     * other.
     */
    public static final String value339 = new FieldDescriptor("1C5198D9CCCE6433E84FAA0426CB4EF2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value340 = new FieldDescriptor("BE0FF3D2F0033B4B56C0D03A51C3CFCD0A0F6977E70D4262EA87F6F6107F08E2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value341 = new FieldDescriptor("81625DC59D0881451019CCD3E5F63B3451EA36EF27993F69212C3C0AA61B5A54", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value342 = new FieldDescriptor("B266E7C39DCF14E70B30305053EBCF5E", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value343 = new FieldDescriptor("30ABB66E71C3AFC51A6EBE0248510098", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value344 = new FieldDescriptor("98D00E2D27F3690A834B27A756B1E033", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value345 = new FieldDescriptor("3E8A09A405A79AC98355376DA59E3F2A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value346 = new FieldDescriptor("FFBAAEFEA9BD97323E71FDFCACF41A57", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value347 = new FieldDescriptor("35A6DB6E462F9F511E16B365258B3642E3DC6660A466EB76C1F7C5207B746BE0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value348 = new FieldDescriptor("FA15A95071DAB917FD7B7D722B025D94", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value349 = new FieldDescriptor("A9E22EF78A216F9A2DCA03AC998A47AD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value350 = new FieldDescriptor("2C736B2D1B9C501C3F8B79EEC07111A4D15C89742F4AA4025F7B6C4695534D6C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value351 = new FieldDescriptor("2C736B2D1B9C501C3F8B79EEC07111A4477D1E0E08AF389BF1E0ED10349F9FBE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * Same hex string and same arguments as value262. Editing one of the pair does not change the
     * other.
     */
    public static final String value352 = new FieldDescriptor("36923CFAD9E41955E49B7253ADDBCADE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value353 = new FieldDescriptor("F199F653F5B489C88E72EFDDB2138ACCE0958114E720D2F57DF3BB3A1821974060702CF0A63858E84728A82DFB2ABB1B", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value354 = new FieldDescriptor("C8BA04E85C2C8A89387627E725587FCC", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value355 = new FieldDescriptor("1EA876DBB00B7CC055FE2E9383264D18B58253EC0C5DD576B5514EE4C506891F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value356 = new FieldDescriptor("A87CEB7F87D78F75B7C172038DFFC189369E43BDD86B76E753326FD79851213085F66FFC4A95311B90D3C1A4DA2FB2A49995BDCC1A991AC19B682304097C914A", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value357 = new FieldDescriptor("BA432720EBB727065C3B45D37FDDA5E037D602D33AF7DAAF639D18E9A50ADDE3", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value358 = new FieldDescriptor("9A8DFBF76D5C72838C2665FF452A19F7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value359 = new FieldDescriptor("A87CEB7F87D78F75B7C172038DFFC18962762FAB9CB683FBA13E8A6DA88F9357", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value360 = new FieldDescriptor("03FA779D87FB8A16C706AFB1CFF7CF34150792AC740FD421649F1175F73ED72234AB187CB2D00DB77F8B45BD80FCF584B3ABE5AC8B3257162388CE0B4F7054DA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value361 = new FieldDescriptor("01040145CB90EB39EB9896E909238952", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value362 = new FieldDescriptor("CEA1455CD54131DA252E6E29529F95C0", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value363 = new FieldDescriptor("8B5930DE02F352E113F627ED171C87C9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value364 = new FieldDescriptor("CD2B85BEB5FB4538506DA9530AD98F6E2672B546F100724AFD9CF69AA545AA8B5E6EEFC26E818A6191AC1A956ECC71E9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value365 = new FieldDescriptor("CB882A050C49D491444F42F3AF975C22", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value366 = new FieldDescriptor("EF61F02F2315356FA648103FFC783024EF50B9D6E257990866B374238F054846", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value367 = new FieldDescriptor("35F19E0DB5C8BC3DE0AC78407CF82F63", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value368 = new FieldDescriptor("CC8A4C25178ACFDCD78C04EEEAD6CAC591CF9942796A830718A5B6C13A0769318BA7355D4D2174555C3381FF7583D65D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value369 = new FieldDescriptor("F7DF23FF9FC6AC93C9A6DA3FA4CF0556", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value370 = new FieldDescriptor("A98A9F0F389682011CE7AA691D828D36", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value371 = new FieldDescriptor("8092B00890515A8610753E33C6D496AA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value372 = new FieldDescriptor("E8C7AE21FE10F521BB3A420A90AA1785", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value373 = new FieldDescriptor("5CE388E86B71F62E6CA74A0EE344DB24", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value374 = new FieldDescriptor("337CAEF2640A57D8A496A93F96E6CA7CCBE25C8BB1D221F8B5C4D65E9814F5C2", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value375 = new FieldDescriptor("C9C30AFAB06547C687EC77E908B28FFA5BF639A4E3A4FE1E5ACB72588BE76146E0823751004E8D68882888C8F2225F98", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value376 = new FieldDescriptor("A6513D23FE43CB2F6C765856C914D967", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value377 = new FieldDescriptor("8EC05FADE94EF071EFD58860FDF1585C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value378 = new FieldDescriptor("9D271F4804D3A77E56D522113EEF2E6DA2F7DCD93CF5D3A41076EE1F48ACECC189E8E2BF9B5ADAFCBD4201BEA86093B7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value379 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF1B822AB9DAED589BF2C1625D4574199B72F665310B58B799E8D0D682B9C99F9B9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value380 = new FieldDescriptor("9D271F4804D3A77E56D522113EEF2E6DA2F7DCD93CF5D3A41076EE1F48ACECC1BD281B1A5216D7B8ED6C06BF78845303", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value381 = new FieldDescriptor("7A813421124469FB6B7F61ADA4B59CF1B822AB9DAED589BF2C1625D4574199B7C104C5B16034FFDB171EDE7123F3EA39", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value382 = new FieldDescriptor("4F17544E5B7F2F2B6DE2E89B4A9B98F4", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value383 = new FieldDescriptor("B8EE4D7B05C31C992917D4026C524F88", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    /**
     * This is the last entry, so every earlier entry has already run by the time this one runs. A
     * failure here still leaves the class uninitialized and none of the 389 fields readable.
     */
    public static final String value384 = new FieldDescriptor("3F5CAD9BC3B5C8F507ED5AD33D26A3AA3CD860DEE815365F006EC411A182B4E5", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value385 = new FieldDescriptor("8296FFBA827BDAE359E5DB4A8B941482C9D2BC41416996CDCB44A4493EE7B1DA", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value386 = new FieldDescriptor("CD4A59821CD6C4890F25048F0697A12503481CFDEC4ACB1BA9491DCDF3A4BAB44E35CBE43B5B89F8D46472F28E5F8B28", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value387 = new FieldDescriptor("6FCA0C96C36D1BE777C7CC1E482B4C7007A2D5962DB920A711B9BAFA0212E059AFAAE67D36480E912D4ECE37D5DB121F", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value388 = new FieldDescriptor("C46B1F3AE51355DB772DF311AF627B6C", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
    public static final String value389 = new FieldDescriptor("906C720B7FD4FFD818B130BCF68EC651", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).resolve();
}
