package garvavo.allcountriessimulatorsecond.servicefunctions;

import android.app.Application;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Start data of the 163 countries (figures of about 2016) and the number and smile helpers used by
 * every screen. The arrays follow the order of R.array.country and R.array.countrycity (English
 * alphabetical order); index 140 (Switzerland) is the reference country for Sport's facility targets.
 * Everything is static and filled in static initialisers, so it also works without an Application.
 */
public class MyApplication extends Application {

    // starting population, plain digits
    public static final String[] m_Population;
    // territory in km²
    public static final float[] m_territory;
    // GDP in billions of US dollars
    public static final float[] m_VVP;
    // retirement age of men and of women
    public static final int[] m_AgeMan;
    public static final int[] m_AgeWoman;

    static {
        m_Population = new String[]{
                "34656032", // 0 Afghanistan
                "2876101", // 1 Albania
                "40606052", // 2 Algeria
                "28813463", // 3 Angola
                "43847430", // 4 Argentina
                "2924816", // 5 Armenia
                "24127159", // 6 Australia
                "8747358", // 7 Austria
                "9762274", // 8 Azerbaijan
                "1425171", // 9 Bahrain
                "162951560", // 10 Bangladesh
                "9507120", // 11 Belarus
                "11348159", // 12 Belgium
                "10872298", // 13 Benin
                "797765", // 14 Bhutan
                "10887882", // 15 Bolivia
                "3516816", // 16 Bosnia and Herzegovina
                "2250260", // 17 Botswana
                "207652865", // 18 Brazil
                "7127822", // 19 Bulgaria
                "18646433", // 20 Burkina Faso
                "10524117", // 21 Burundi
                "15762370", // 22 Cambodia
                "23439189", // 23 Cameroon
                "36286425", // 24 Canada
                "4594621", // 25 Central African Republic
                "14452543", // 26 Chad
                "17909754", // 27 Chile
                "1378665000", // 28 China
                "48653419", // 29 Colombia
                "5125821", // 30 Congo
                "4857274", // 31 Costa Rica
                "23695919", // 32 Côte d'Ivoire
                "4170600", // 33 Croatia
                "11475982", // 34 Cuba
                "1170125", // 35 Cyprus
                "10561633", // 36 Czech Republic
                "78736153", // 37 Democratic Republic of the Congo
                "5731118", // 38 Denmark
                "942333", // 39 Djibouti
                "10648791", // 40 Dominican Republic
                "16385068", // 41 Ecuador
                "95688681", // 42 Egypt
                "6344722", // 43 El Salvador
                "1221490", // 44 Equatorial Guinea
                "4954645", // 45 Eritrea
                "1316481", // 46 Estonia
                "102403196", // 47 Ethiopia
                "898760", // 48 Fiji
                "5495096", // 49 Finland
                "66896109", // 50 France
                "1979786", // 51 Gabon
                "2038501", // 52 Gambia
                "3719300", // 53 Georgia
                "82667685", // 54 Germany
                "28206728", // 55 Ghana
                "10746740", // 56 Greece
                "16582469", // 57 Guatemala
                "12395924", // 58 Guinea
                "1815698", // 59 Guinea-Bissau
                "773303", // 60 Guyana
                "10847334", // 61 Haiti
                "9112867", // 62 Honduras
                "9817958", // 63 Hungary
                "334252", // 64 Iceland
                "1324171354", // 65 India
                "261115456", // 66 Indonesia
                "80277428", // 67 Iran
                "37202572", // 68 Iraq
                "4773095", // 69 Ireland
                "8547100", // 70 Israel
                "60600590", // 71 Italy
                "2881355", // 72 Jamaica
                "126994511", // 73 Japan
                "9455802", // 74 Jordan
                "17797032", // 75 Kazakhstan
                "48461567", // 76 Kenya
                "4052584", // 77 Kuwait
                "6082700", // 78 Kyrgyzstan
                "6758353", // 79 Laos
                "1960424", // 80 Latvia
                "6006668", // 81 Lebanon
                "2203821", // 82 Lesotho
                "4613823", // 83 Liberia
                "6293253", // 84 Libya
                "2872298", // 85 Lithuania
                "582972", // 86 Luxembourg
                "2081206", // 87 Macedonia
                "24894551", // 88 Madagascar
                "18091575", // 89 Malawi
                "31187265", // 90 Malaysia
                "17994837", // 91 Mali
                "436947", // 92 Malta
                "4301018", // 93 Mauritania
                "127540423", // 94 Mexico
                "3552000", // 95 Moldova
                "3027398", // 96 Mongolia
                "622781", // 97 Montenegro
                "35276786", // 98 Morocco
                "28829476", // 99 Mozambique
                "52885223", // 100 Myanmar
                "2479713", // 101 Namibia
                "28982771", // 102 Nepal
                "17018408", // 103 Netherlands
                "4692700", // 104 New Zealand
                "6149928", // 105 Nicaragua
                "20672987", // 106 Niger
                "185989640", // 107 Nigeria
                "25368620", // 108 North Korea
                "5232929", // 109 Norway
                "4424762", // 110 Oman
                "193203476", // 111 Pakistan
                "4034119", // 112 Panama
                "8084991", // 113 Papua New Guinea
                "6725308", // 114 Paraguay
                "31773839", // 115 Peru
                "103320222", // 116 Philippines
                "37948016", // 117 Poland
                "10324611", // 118 Portugal
                "2569804", // 119 Qatar
                "19705301", // 120 Romania
                "144342396", // 121 Russia
                "11917508", // 122 Rwanda
                "32275687", // 123 Saudi Arabia
                "15411614", // 124 Senegal
                "7057412", // 125 Serbia
                "7396190", // 126 Sierra Leone
                "5607283", // 127 Singapore
                "5428704", // 128 Slovakia
                "2064845", // 129 Slovenia
                "14317996", // 130 Somalia
                "55908865", // 131 South Africa
                "51245707", // 132 South Korea
                "12230730", // 133 South Sudan
                "46484062", // 134 Spain
                "21203000", // 135 Sri Lanka
                "39578828", // 136 Sudan
                "558368", // 137 Suriname
                "1343098", // 138 Swaziland
                "9903122", // 139 Sweden
                "8372098", // 140 Switzerland
                "18430453", // 141 Syria
                "8734951", // 142 Tajikistan
                "55572201", // 143 Tanzania
                "68863514", // 144 Thailand
                "1268671", // 145 Timor-Leste
                "7606374", // 146 Togo
                "1364962", // 147 Trinidad and Tobago
                "11403248", // 148 Tunisia
                "79512426", // 149 Turkey
                "5662544", // 150 Turkmenistan
                "41487965", // 151 Uganda
                "45004645", // 152 Ukraine
                "9269612", // 153 United Arab Emirates
                "65637239", // 154 United Kingdom
                "323127513", // 155 United States
                "3444006", // 156 Uruguay
                "31848200", // 157 Uzbekistan
                "31568179", // 158 Venezuela
                "92701100", // 159 Vietnam
                "27584213", // 160 Yemen
                "16591390", // 161 Zambia
                "16150362" // 162 Zimbabwe
        };

        m_territory = new float[]{
                652230f, // 0 Afghanistan
                28748f, // 1 Albania
                2381741f, // 2 Algeria
                1246700f, // 3 Angola
                2780400f, // 4 Argentina
                29743f, // 5 Armenia
                7692024f, // 6 Australia
                83871f, // 7 Austria
                86600f, // 8 Azerbaijan
                778f, // 9 Bahrain
                147570f, // 10 Bangladesh
                207600f, // 11 Belarus
                30528f, // 12 Belgium
                114763f, // 13 Benin
                38394f, // 14 Bhutan
                1098581f, // 15 Bolivia
                51197f, // 16 Bosnia and Herzegovina
                581730f, // 17 Botswana
                8515767f, // 18 Brazil
                110879f, // 19 Bulgaria
                272967f, // 20 Burkina Faso
                27834f, // 21 Burundi
                181035f, // 22 Cambodia
                475442f, // 23 Cameroon
                9984670f, // 24 Canada
                622984f, // 25 Central African Republic
                1284000f, // 26 Chad
                756102f, // 27 Chile
                9596961f, // 28 China
                1141748f, // 29 Colombia
                342000f, // 30 Congo
                51100f, // 31 Costa Rica
                322463f, // 32 Côte d'Ivoire
                56594f, // 33 Croatia
                109884f, // 34 Cuba
                9251f, // 35 Cyprus
                78867f, // 36 Czech Republic
                2344858f, // 37 Democratic Republic of the Congo
                43094f, // 38 Denmark
                23200f, // 39 Djibouti
                48671f, // 40 Dominican Republic
                283561f, // 41 Ecuador
                1001450f, // 42 Egypt
                21041f, // 43 El Salvador
                28051f, // 44 Equatorial Guinea
                117600f, // 45 Eritrea
                45227f, // 46 Estonia
                1104300f, // 47 Ethiopia
                18274f, // 48 Fiji
                338424f, // 49 Finland
                643801f, // 50 France
                267668f, // 51 Gabon
                11295f, // 52 Gambia
                69700f, // 53 Georgia
                357022f, // 54 Germany
                238533f, // 55 Ghana
                131957f, // 56 Greece
                108889f, // 57 Guatemala
                245857f, // 58 Guinea
                36125f, // 59 Guinea-Bissau
                214969f, // 60 Guyana
                27750f, // 61 Haiti
                112492f, // 62 Honduras
                93028f, // 63 Hungary
                103000f, // 64 Iceland
                3287263f, // 65 India
                1904569f, // 66 Indonesia
                1648195f, // 67 Iran
                438317f, // 68 Iraq
                70273f, // 69 Ireland
                20770f, // 70 Israel
                301340f, // 71 Italy
                10991f, // 72 Jamaica
                377930f, // 73 Japan
                89342f, // 74 Jordan
                2724900f, // 75 Kazakhstan
                580367f, // 76 Kenya
                17818f, // 77 Kuwait
                199951f, // 78 Kyrgyzstan
                236800f, // 79 Laos
                64589f, // 80 Latvia
                10452f, // 81 Lebanon
                30355f, // 82 Lesotho
                111369f, // 83 Liberia
                1759540f, // 84 Libya
                65300f, // 85 Lithuania
                2586f, // 86 Luxembourg
                25713f, // 87 Macedonia
                587041f, // 88 Madagascar
                118484f, // 89 Malawi
                330803f, // 90 Malaysia
                1240192f, // 91 Mali
                316f, // 92 Malta
                1030700f, // 93 Mauritania
                1964375f, // 94 Mexico
                33846f, // 95 Moldova
                1564116f, // 96 Mongolia
                13812f, // 97 Montenegro
                446550f, // 98 Morocco
                801590f, // 99 Mozambique
                676578f, // 100 Myanmar
                825615f, // 101 Namibia
                147181f, // 102 Nepal
                41543f, // 103 Netherlands
                268838f, // 104 New Zealand
                130373f, // 105 Nicaragua
                1267000f, // 106 Niger
                923768f, // 107 Nigeria
                120538f, // 108 North Korea
                385207f, // 109 Norway
                309500f, // 110 Oman
                881913f, // 111 Pakistan
                75417f, // 112 Panama
                462840f, // 113 Papua New Guinea
                406752f, // 114 Paraguay
                1285216f, // 115 Peru
                300000f, // 116 Philippines
                312679f, // 117 Poland
                92212f, // 118 Portugal
                11586f, // 119 Qatar
                238397f, // 120 Romania
                17098242f, // 121 Russia
                26338f, // 122 Rwanda
                2149690f, // 123 Saudi Arabia
                196722f, // 124 Senegal
                77474f, // 125 Serbia
                71740f, // 126 Sierra Leone
                719f, // 127 Singapore
                49035f, // 128 Slovakia
                20273f, // 129 Slovenia
                637657f, // 130 Somalia
                1221037f, // 131 South Africa
                100210f, // 132 South Korea
                619745f, // 133 South Sudan
                505990f, // 134 Spain
                65610f, // 135 Sri Lanka
                1886068f, // 136 Sudan
                163820f, // 137 Suriname
                17364f, // 138 Swaziland
                450295f, // 139 Sweden
                41285f, // 140 Switzerland
                185180f, // 141 Syria
                143100f, // 142 Tajikistan
                947303f, // 143 Tanzania
                513120f, // 144 Thailand
                14874f, // 145 Timor-Leste
                56785f, // 146 Togo
                5128f, // 147 Trinidad and Tobago
                163610f, // 148 Tunisia
                783562f, // 149 Turkey
                488100f, // 150 Turkmenistan
                241038f, // 151 Uganda
                603500f, // 152 Ukraine
                83600f, // 153 United Arab Emirates
                242495f, // 154 United Kingdom
                9833517f, // 155 United States
                176215f, // 156 Uruguay
                447400f, // 157 Uzbekistan
                916445f, // 158 Venezuela
                331212f, // 159 Vietnam
                527968f, // 160 Yemen
                752612f, // 161 Zambia
                390757f // 162 Zimbabwe
        };

        m_VVP = new float[]{
                19.5f, // 0 Afghanistan
                11.9f, // 1 Albania
                160.1f, // 2 Algeria
                101.1f, // 3 Angola
                557.5f, // 4 Argentina
                10.5f, // 5 Armenia
                1208.0f, // 6 Australia
                390.8f, // 7 Austria
                37.8f, // 8 Azerbaijan
                32.2f, // 9 Bahrain
                221.4f, // 10 Bangladesh
                47.4f, // 11 Belarus
                466.4f, // 12 Belgium
                8.6f, // 13 Benin
                2.2f, // 14 Bhutan
                34.0f, // 15 Bolivia
                16.9f, // 16 Bosnia and Herzegovina
                15.6f, // 17 Botswana
                1796.2f, // 18 Brazil
                53.2f, // 19 Bulgaria
                12.1f, // 20 Burkina Faso
                3.0f, // 21 Burundi
                20.0f, // 22 Cambodia
                32.2f, // 23 Cameroon
                1529.8f, // 24 Canada
                1.8f, // 25 Central African Republic
                10.1f, // 26 Chad
                250.0f, // 27 Chile
                11190.0f, // 28 China
                282.8f, // 29 Colombia
                7.8f, // 30 Congo
                57.4f, // 31 Costa Rica
                36.4f, // 32 Côte d'Ivoire
                51.6f, // 33 Croatia
                91.4f, // 34 Cuba
                20.9f, // 35 Cyprus
                195.1f, // 36 Czech Republic
                35.0f, // 37 Democratic Republic of the Congo
                306.9f, // 38 Denmark
                1.9f, // 39 Djibouti
                72.2f, // 40 Dominican Republic
                98.6f, // 41 Ecuador
                332.9f, // 42 Egypt
                26.8f, // 43 El Salvador
                10.7f, // 44 Equatorial Guinea
                5.8f, // 45 Eritrea
                23.3f, // 46 Estonia
                72.4f, // 47 Ethiopia
                4.7f, // 48 Fiji
                239.2f, // 49 Finland
                2465.5f, // 50 France
                14.0f, // 51 Gabon
                1.0f, // 52 Gambia
                14.4f, // 53 Georgia
                3477.8f, // 54 Germany
                42.7f, // 55 Ghana
                194.6f, // 56 Greece
                68.8f, // 57 Guatemala
                8.5f, // 58 Guinea
                1.2f, // 59 Guinea-Bissau
                3.5f, // 60 Guyana
                8.0f, // 61 Haiti
                21.5f, // 62 Honduras
                125.8f, // 63 Hungary
                20.3f, // 64 Iceland
                2264.0f, // 65 India
                932.3f, // 66 Indonesia
                404.4f, // 67 Iran
                171.5f, // 68 Iraq
                300.0f, // 69 Ireland
                318.7f, // 70 Israel
                1859.4f, // 71 Italy
                14.1f, // 72 Jamaica
                4940.2f, // 73 Japan
                38.7f, // 74 Jordan
                135.0f, // 75 Kazakhstan
                70.5f, // 76 Kenya
                110.9f, // 77 Kuwait
                6.6f, // 78 Kyrgyzstan
                15.8f, // 79 Laos
                27.6f, // 80 Latvia
                51.8f, // 81 Lebanon
                2.2f, // 82 Lesotho
                2.1f, // 83 Liberia
                26.2f, // 84 Libya
                42.7f, // 85 Lithuania
                59.9f, // 86 Luxembourg
                10.9f, // 87 Macedonia
                10.0f, // 88 Madagascar
                5.4f, // 89 Malawi
                296.5f, // 90 Malaysia
                14.0f, // 91 Mali
                11.0f, // 92 Malta
                4.7f, // 93 Mauritania
                1076.9f, // 94 Mexico
                6.8f, // 95 Moldova
                11.2f, // 96 Mongolia
                4.4f, // 97 Montenegro
                103.6f, // 98 Morocco
                11.0f, // 99 Mozambique
                63.2f, // 100 Myanmar
                10.7f, // 101 Namibia
                21.2f, // 102 Nepal
                777.2f, // 103 Netherlands
                185.0f, // 104 New Zealand
                13.2f, // 105 Nicaragua
                7.5f, // 106 Niger
                405.1f, // 107 Nigeria
                17.0f, // 108 North Korea
                371.1f, // 109 Norway
                66.3f, // 110 Oman
                278.7f, // 111 Pakistan
                57.1f, // 112 Panama
                20.0f, // 113 Papua New Guinea
                27.4f, // 114 Paraguay
                195.1f, // 115 Peru
                304.9f, // 116 Philippines
                471.4f, // 117 Poland
                206.0f, // 118 Portugal
                152.5f, // 119 Qatar
                187.6f, // 120 Romania
                1282.7f, // 121 Russia
                8.5f, // 122 Rwanda
                644.9f, // 123 Saudi Arabia
                14.8f, // 124 Senegal
                38.3f, // 125 Serbia
                3.7f, // 126 Sierra Leone
                297.0f, // 127 Singapore
                89.8f, // 128 Slovakia
                44.7f, // 129 Slovenia
                6.2f, // 130 Somalia
                296.4f, // 131 South Africa
                1411.0f, // 132 South Korea
                3.0f, // 133 South Sudan
                1232.0f, // 134 Spain
                81.3f, // 135 Sri Lanka
                95.6f, // 136 Sudan
                3.6f, // 137 Suriname
                3.7f, // 138 Swaziland
                514.5f, // 139 Sweden
                668.7f, // 140 Switzerland
                12.4f, // 141 Syria
                7.0f, // 142 Tajikistan
                47.4f, // 143 Tanzania
                411.8f, // 144 Thailand
                1.8f, // 145 Timor-Leste
                4.4f, // 146 Togo
                21.8f, // 147 Trinidad and Tobago
                42.1f, // 148 Tunisia
                863.7f, // 149 Turkey
                36.2f, // 150 Turkmenistan
                25.5f, // 151 Uganda
                93.3f, // 152 Ukraine
                357.0f, // 153 United Arab Emirates
                2650.9f, // 154 United Kingdom
                18624.5f, // 155 United States
                52.4f, // 156 Uruguay
                67.2f, // 157 Uzbekistan
                236.0f, // 158 Venezuela
                205.3f, // 159 Vietnam
                27.3f, // 160 Yemen
                20.9f, // 161 Zambia
                16.6f // 162 Zimbabwe
        };

        m_AgeMan = new int[]{
                65, // 0 Afghanistan
                65, // 1 Albania
                60, // 2 Algeria
                60, // 3 Angola
                65, // 4 Argentina
                63, // 5 Armenia
                65, // 6 Australia
                65, // 7 Austria
                63, // 8 Azerbaijan
                60, // 9 Bahrain
                59, // 10 Bangladesh
                60, // 11 Belarus
                65, // 12 Belgium
                60, // 13 Benin
                60, // 14 Bhutan
                58, // 15 Bolivia
                65, // 16 Bosnia and Herzegovina
                65, // 17 Botswana
                65, // 18 Brazil
                64, // 19 Bulgaria
                60, // 20 Burkina Faso
                60, // 21 Burundi
                60, // 22 Cambodia
                60, // 23 Cameroon
                65, // 24 Canada
                60, // 25 Central African Republic
                60, // 26 Chad
                65, // 27 Chile
                60, // 28 China
                62, // 29 Colombia
                60, // 30 Congo
                65, // 31 Costa Rica
                60, // 32 Côte d'Ivoire
                65, // 33 Croatia
                65, // 34 Cuba
                65, // 35 Cyprus
                63, // 36 Czech Republic
                65, // 37 Democratic Republic of the Congo
                65, // 38 Denmark
                60, // 39 Djibouti
                60, // 40 Dominican Republic
                60, // 41 Ecuador
                60, // 42 Egypt
                60, // 43 El Salvador
                60, // 44 Equatorial Guinea
                60, // 45 Eritrea
                63, // 46 Estonia
                60, // 47 Ethiopia
                55, // 48 Fiji
                65, // 49 Finland
                62, // 50 France
                60, // 51 Gabon
                60, // 52 Gambia
                65, // 53 Georgia
                65, // 54 Germany
                60, // 55 Ghana
                67, // 56 Greece
                60, // 57 Guatemala
                60, // 58 Guinea
                60, // 59 Guinea-Bissau
                60, // 60 Guyana
                55, // 61 Haiti
                65, // 62 Honduras
                63, // 63 Hungary
                67, // 64 Iceland
                60, // 65 India
                56, // 66 Indonesia
                60, // 67 Iran
                63, // 68 Iraq
                66, // 69 Ireland
                67, // 70 Israel
                66, // 71 Italy
                65, // 72 Jamaica
                65, // 73 Japan
                60, // 74 Jordan
                63, // 75 Kazakhstan
                60, // 76 Kenya
                55, // 77 Kuwait
                63, // 78 Kyrgyzstan
                60, // 79 Laos
                63, // 80 Latvia
                64, // 81 Lebanon
                60, // 82 Lesotho
                60, // 83 Liberia
                65, // 84 Libya
                63, // 85 Lithuania
                65, // 86 Luxembourg
                64, // 87 Macedonia
                60, // 88 Madagascar
                60, // 89 Malawi
                60, // 90 Malaysia
                60, // 91 Mali
                63, // 92 Malta
                60, // 93 Mauritania
                65, // 94 Mexico
                62, // 95 Moldova
                60, // 96 Mongolia
                65, // 97 Montenegro
                60, // 98 Morocco
                60, // 99 Mozambique
                60, // 100 Myanmar
                60, // 101 Namibia
                58, // 102 Nepal
                65, // 103 Netherlands
                65, // 104 New Zealand
                60, // 105 Nicaragua
                60, // 106 Niger
                60, // 107 Nigeria
                60, // 108 North Korea
                67, // 109 Norway
                60, // 110 Oman
                60, // 111 Pakistan
                62, // 112 Panama
                60, // 113 Papua New Guinea
                60, // 114 Paraguay
                65, // 115 Peru
                60, // 116 Philippines
                65, // 117 Poland
                66, // 118 Portugal
                60, // 119 Qatar
                65, // 120 Romania
                60, // 121 Russia
                60, // 122 Rwanda
                60, // 123 Saudi Arabia
                60, // 124 Senegal
                65, // 125 Serbia
                60, // 126 Sierra Leone
                62, // 127 Singapore
                62, // 128 Slovakia
                65, // 129 Slovenia
                60, // 130 Somalia
                60, // 131 South Africa
                61, // 132 South Korea
                60, // 133 South Sudan
                65, // 134 Spain
                55, // 135 Sri Lanka
                60, // 136 Sudan
                60, // 137 Suriname
                60, // 138 Swaziland
                65, // 139 Sweden
                65, // 140 Switzerland
                60, // 141 Syria
                63, // 142 Tajikistan
                60, // 143 Tanzania
                55, // 144 Thailand
                60, // 145 Timor-Leste
                60, // 146 Togo
                60, // 147 Trinidad and Tobago
                60, // 148 Tunisia
                60, // 149 Turkey
                62, // 150 Turkmenistan
                60, // 151 Uganda
                60, // 152 Ukraine
                60, // 153 United Arab Emirates
                65, // 154 United Kingdom
                66, // 155 United States
                60, // 156 Uruguay
                60, // 157 Uzbekistan
                60, // 158 Venezuela
                60, // 159 Vietnam
                60, // 160 Yemen
                55, // 161 Zambia
                60 // 162 Zimbabwe
        };

        m_AgeWoman = new int[]{
                60, // 0 Afghanistan
                60, // 1 Albania
                55, // 2 Algeria
                60, // 3 Angola
                60, // 4 Argentina
                63, // 5 Armenia
                65, // 6 Australia
                60, // 7 Austria
                60, // 8 Azerbaijan
                55, // 9 Bahrain
                59, // 10 Bangladesh
                55, // 11 Belarus
                65, // 12 Belgium
                60, // 13 Benin
                60, // 14 Bhutan
                58, // 15 Bolivia
                65, // 16 Bosnia and Herzegovina
                65, // 17 Botswana
                60, // 18 Brazil
                61, // 19 Bulgaria
                60, // 20 Burkina Faso
                60, // 21 Burundi
                60, // 22 Cambodia
                60, // 23 Cameroon
                65, // 24 Canada
                60, // 25 Central African Republic
                60, // 26 Chad
                60, // 27 Chile
                55, // 28 China
                57, // 29 Colombia
                60, // 30 Congo
                65, // 31 Costa Rica
                60, // 32 Côte d'Ivoire
                61, // 33 Croatia
                60, // 34 Cuba
                65, // 35 Cyprus
                62, // 36 Czech Republic
                60, // 37 Democratic Republic of the Congo
                65, // 38 Denmark
                60, // 39 Djibouti
                60, // 40 Dominican Republic
                60, // 41 Ecuador
                60, // 42 Egypt
                55, // 43 El Salvador
                60, // 44 Equatorial Guinea
                60, // 45 Eritrea
                63, // 46 Estonia
                60, // 47 Ethiopia
                55, // 48 Fiji
                65, // 49 Finland
                62, // 50 France
                60, // 51 Gabon
                60, // 52 Gambia
                60, // 53 Georgia
                65, // 54 Germany
                60, // 55 Ghana
                67, // 56 Greece
                60, // 57 Guatemala
                60, // 58 Guinea
                60, // 59 Guinea-Bissau
                60, // 60 Guyana
                55, // 61 Haiti
                60, // 62 Honduras
                63, // 63 Hungary
                67, // 64 Iceland
                60, // 65 India
                56, // 66 Indonesia
                55, // 67 Iran
                63, // 68 Iraq
                66, // 69 Ireland
                62, // 70 Israel
                65, // 71 Italy
                60, // 72 Jamaica
                65, // 73 Japan
                55, // 74 Jordan
                58, // 75 Kazakhstan
                60, // 76 Kenya
                55, // 77 Kuwait
                58, // 78 Kyrgyzstan
                60, // 79 Laos
                63, // 80 Latvia
                64, // 81 Lebanon
                60, // 82 Lesotho
                60, // 83 Liberia
                60, // 84 Libya
                61, // 85 Lithuania
                65, // 86 Luxembourg
                62, // 87 Macedonia
                60, // 88 Madagascar
                60, // 89 Malawi
                60, // 90 Malaysia
                60, // 91 Mali
                63, // 92 Malta
                60, // 93 Mauritania
                65, // 94 Mexico
                57, // 95 Moldova
                55, // 96 Mongolia
                63, // 97 Montenegro
                60, // 98 Morocco
                55, // 99 Mozambique
                60, // 100 Myanmar
                60, // 101 Namibia
                58, // 102 Nepal
                65, // 103 Netherlands
                65, // 104 New Zealand
                60, // 105 Nicaragua
                60, // 106 Niger
                60, // 107 Nigeria
                55, // 108 North Korea
                67, // 109 Norway
                55, // 110 Oman
                55, // 111 Pakistan
                57, // 112 Panama
                60, // 113 Papua New Guinea
                60, // 114 Paraguay
                65, // 115 Peru
                60, // 116 Philippines
                60, // 117 Poland
                66, // 118 Portugal
                60, // 119 Qatar
                61, // 120 Romania
                55, // 121 Russia
                60, // 122 Rwanda
                60, // 123 Saudi Arabia
                60, // 124 Senegal
                61, // 125 Serbia
                60, // 126 Sierra Leone
                62, // 127 Singapore
                62, // 128 Slovakia
                64, // 129 Slovenia
                60, // 130 Somalia
                60, // 131 South Africa
                61, // 132 South Korea
                60, // 133 South Sudan
                65, // 134 Spain
                50, // 135 Sri Lanka
                60, // 136 Sudan
                60, // 137 Suriname
                60, // 138 Swaziland
                65, // 139 Sweden
                64, // 140 Switzerland
                55, // 141 Syria
                58, // 142 Tajikistan
                60, // 143 Tanzania
                55, // 144 Thailand
                60, // 145 Timor-Leste
                60, // 146 Togo
                60, // 147 Trinidad and Tobago
                60, // 148 Tunisia
                58, // 149 Turkey
                57, // 150 Turkmenistan
                60, // 151 Uganda
                57, // 152 Ukraine
                60, // 153 United Arab Emirates
                63, // 154 United Kingdom
                66, // 155 United States
                60, // 156 Uruguay
                55, // 157 Uzbekistan
                55, // 158 Venezuela
                55, // 159 Vietnam
                55, // 160 Yemen
                55, // 161 Zambia
                60 // 162 Zimbabwe
        };
    }

    /**
     * The value as a whole number (fraction dropped), digits grouped by thousands with ",",
     * e.g. "1,000" or "-300". A negative value carries its own "-", a positive one no sign.
     */
    public static String foundStringNumber(BigDecimal value) {
        DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(value.setScale(0, RoundingMode.DOWN).toBigInteger());
    }

    public static String foundStringNumberDouble(double value) {
        return foundStringNumber(new BigDecimal(value));
    }

    /**
     * Number of the smile picture ("smile1".."smile5") for the pending change of the daily budget:
     * 3 when nothing changes, 2 and 1 (happier) for more spending, 4 and 5 (sadder) for cuts and
     * tax rises. About one star on a rating bar is worth 400..1200 a day.
     */
    public static int RatingSmile(int priceChange) {
        if (priceChange <= -1000)
            return 1;
        if (priceChange < 0)
            return 2;
        if (priceChange == 0)
            return 3;
        if (priceChange < 1000)
            return 4;
        return 5;
    }
}
