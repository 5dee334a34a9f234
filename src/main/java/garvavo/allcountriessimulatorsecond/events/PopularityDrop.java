/*
 * Turns the game's saved settings into one cost total, and then into a clamped rating coefficient.
 * UpdatePopularity reads the first row of a series of SQLite tables through the shared DBHelper.
 * It multiplies each value by a fixed weight and adds staff-salary, commission-cost,
 * population-based and embassy-status terms. It stores the grand total in AllCost.
 * GetCurrentKoffForRating maps that total linearly onto a coefficient between 0.005 and 0.05, so
 * UpdatePopularity must run first, or the coefficient comes from a total of zero. A rating table
 * with no row contributes zeros, while an empty embassy-status table keeps the computed defaults.
 */
package garvavo.allcountriessimulatorsecond.events;

import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * One instance keeps a single population value and helper for all calls, and holds no usable total
 * until UpdatePopularity has run at least once.
 */
public class PopularityDrop {
	private final Context m_Context;
	/**
	 * Population snapshot used only to derive head counts, such as families, pensioners,
	 * working-age people, respondents and unemployed. It is never re-read, so a new population
	 * needs a new instance.
	 */
	private final BigDecimal m_POPULATION;
	/**
	 * Shared helper from getInstance. Every query below asks it for the writable database, even
	 * though the code here only reads.
	 */
	private DBHelper m_DBHelper;
	/**
	 * Sum of all domain drops written at the end of UpdatePopularity. It stays 0 before the first
	 * call and keeps the last total if a later call throws partway.
	 */
	private float AllCost;

	/**
	 * Only stores its arguments and looks up the helper. No database work happens until
	 * UpdatePopularity.
	 */
	public PopularityDrop(Context Context, BigDecimal Population) {
		m_Context = Context;
		m_DBHelper = DBHelper.getInstance(m_Context);
		m_POPULATION = Population;
	}
	/**
	 * Reads each domain table in a fixed order, computes that domain's drop right after reading
	 * it, and overwrites AllCost with the sum. Several locals are reused across domains, so the
	 * order of read and compute steps matters. Any named column missing from its table makes
	 * getColumnIndex return -1, and the following get call fails.
	 */
	public void UpdatePopularity()
	{
		Cursor cursor;

        float crime,patrol,pretrial,security,special,specialpurpose,president,proprietary;
		// Query with no selection, so all rows and columns come back, but only the first row is
		// used. Later rows are ignored.
		cursor = m_DBHelper.getWritableDatabase().query("police", null, null, null, null, null, null);
		// An empty cursor fails both getCount()>0 and moveToFirst(), so an empty or missing row
		// takes the zero branch. The commission tables below get the same outcome from moveToFirst
		// alone.
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
		    //Police rating
			crime=cursor.getFloat(cursor.getColumnIndex("crime"));
			patrol=cursor.getFloat(cursor.getColumnIndex("patrol"));
			pretrial=cursor.getFloat(cursor.getColumnIndex("pretrial"));
			security=cursor.getFloat(cursor.getColumnIndex("security"));
			special=cursor.getFloat(cursor.getColumnIndex("special"));
			specialpurpose=cursor.getFloat(cursor.getColumnIndex("specialpurpose"));
			president=cursor.getFloat(cursor.getColumnIndex("president"));
			proprietary=cursor.getFloat(cursor.getColumnIndex("proprietary"));

		}else
        {
            crime=0;
            patrol=0;
            pretrial=0;
            security=0;
            special=0;
            specialpurpose=0;
            president=0;
            proprietary=0;
        }
		// Each cursor is closed before the variable is reassigned to the next query, so no cursor
		// is left open between tables.
		if (cursor != null)
			cursor.close();

		cursor = m_DBHelper.getWritableDatabase().query("currentguardcomm", null, null, null, null, null, null);
        // Defaults to 0, so a missing commission row adds nothing to policeDrop.
        int cost_guardcomm=0;
		if (cursor != null && cursor.moveToFirst()) {
			//cost
			cost_guardcomm = cursor.getInt(cursor.getColumnIndex("cost"));
		}
		if (cursor != null)
			cursor.close();

		cursor = m_DBHelper.getWritableDatabase().query("currentpolicecomm", null, null, null, null, null, null);
        int cost_policecomm=0;
		if (cursor != null && cursor.moveToFirst()) {
			//cost
            cost_policecomm = cursor.getInt(cursor.getColumnIndex("cost"));
		}
		if (cursor != null)
			cursor.close();

        // Staff counts and salaries are ints, so the salary terms below use integer division.
        int numberpolice,numberguard,salarypolice,salaryguard;
		cursor = m_DBHelper.getWritableDatabase().query("policeoffice", null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			//staff and salaries
			numberpolice=cursor.getInt(cursor.getColumnIndex("numberpolice"));
            numberguard=cursor.getInt(cursor.getColumnIndex("numberguard"));
            salarypolice = cursor.getInt(cursor.getColumnIndex("salarypolice"));
			salaryguard = cursor.getInt(cursor.getColumnIndex("salaryguard"));
		}else
        {
            numberpolice=0;
            numberguard=0;
            salarypolice=0;
            salaryguard=0;
        }


		if (cursor != null)
			cursor.close();
        // Each salary term is pure int arithmetic done before it joins the float sum. salarypolice
        // 400 gives 5, and with numberpolice 1200 that is 6000/600 = 10. Any salary below 80
        // contributes 0. Example rating part: pretrial 1 and patrol 0.5 give 360 + 300 = 660.
        float policeDrop=pretrial*360+patrol*600+security*480+special*570
                +specialpurpose*870+president*900+proprietary*945+crime*840
                +cost_guardcomm+cost_policecomm
				+numberpolice*(salarypolice/80)/600+numberguard*(salaryguard/80)/600;


        float aes, ges, tes, ses, ves, securityproizvodstvo, securityobjest;
        // sotrudniky is shared by the energy, ecology and emergency tables. Each drop uses it
        // before the next table overwrites it.
        int salaryenergy,sotrudniky;
		cursor = m_DBHelper.getWritableDatabase().query("energyrating", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
			//energy rating
			aes=cursor.getFloat(cursor.getColumnIndex("aes"));
            ges=cursor.getFloat(cursor.getColumnIndex("ges"));
            tes=cursor.getFloat(cursor.getColumnIndex("tes"));
            ses=cursor.getFloat(cursor.getColumnIndex("ses"));
            ves=cursor.getFloat(cursor.getColumnIndex("ves"));
			securityproizvodstvo=cursor.getFloat(cursor.getColumnIndex("securityproizvodstvo"));
			securityobjest=cursor.getFloat(cursor.getColumnIndex("securityobjest"));
            sotrudniky=cursor.getInt(cursor.getColumnIndex("sotrudniky"));
			salaryenergy=cursor.getInt(cursor.getColumnIndex("salary"));
		}else
        {
            aes=0;
            ges=0;
            tes=0;
            ses=0;
            ves=0;
			securityproizvodstvo=0;
			securityobjest=0;
			salaryenergy=0;
            sotrudniky=0;
        }
		if (cursor != null)
			cursor.close();

		// Computed immediately so the energy value of sotrudniky is used before the ecology read
		// replaces it. sotrudniky 600 and salary 160 give 600*2/600 = 2.
		float energyDrop=aes*495+ges*425+tes*410+ses*300
				+ves*325+securityproizvodstvo*385+securityobjest*375
				+sotrudniky*(salaryenergy/80)/600;


        float vidchody, licenziya, zabrudnenyaAir, roslyny, tvaryny,
                zapovidnyky, vidtvorenyavody, rozvytokvody, nadry;
        int salaryecology;
		cursor = m_DBHelper.getWritableDatabase().query("ecologyrating", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
			//ecology rating

			vidchody=cursor.getFloat(cursor.getColumnIndex("vidchody"));
			licenziya=cursor.getFloat(cursor.getColumnIndex("licenziya"));
			zabrudnenyaAir=cursor.getFloat(cursor.getColumnIndex("zabrudnenyaair"));
			roslyny=cursor.getFloat(cursor.getColumnIndex("roslyny"));
			tvaryny=cursor.getFloat(cursor.getColumnIndex("tvaryny"));
			zapovidnyky=cursor.getFloat(cursor.getColumnIndex("zapovidnyky"));
			vidtvorenyavody=cursor.getFloat(cursor.getColumnIndex("vidtvorenyavody"));
			rozvytokvody=cursor.getFloat(cursor.getColumnIndex("rozvytokvody"));
			nadry=cursor.getFloat(cursor.getColumnIndex("nadry"));
            // Overwrites the energy head count, which energyDrop has already consumed.
            sotrudniky=cursor.getInt(cursor.getColumnIndex("sotrudniky"));
			salaryecology=cursor.getInt(cursor.getColumnIndex("salary"));
		}else
        {
			vidchody=0;
			licenziya=0;
			zabrudnenyaAir=0;
			roslyny=0;
			tvaryny=0;
			zapovidnyky=0;
			vidtvorenyavody=0;
			rozvytokvody=0;
			nadry=0;
            // Reset to 0 here so an empty ecology table does not carry the energy head count into
            // ecologyDrop.
            sotrudniky=0;
			salaryecology=0;
        }
		if (cursor != null)
			cursor.close();

		// Same integer salary rule as the other domains. salaryecology 79 makes the staff term 0
		// however many staff there are.
		float ecologyDrop=vidchody*575+licenziya*500
				+zabrudnenyaAir*700+roslyny*480+tvaryny*750
				+zapovidnyky*630+vidtvorenyavody*800+rozvytokvody*500
				+nadry*750+sotrudniky*(salaryecology/80)/600;


        float spasatelnipodr, inzhpodr, chimpodr, piropodr, pozharpodr,
                svyaz, matobespech;
        int salaryemergsi;
		cursor = m_DBHelper.getWritableDatabase().query("emergsitrating", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
			//emergency rating

			spasatelnipodr=cursor.getFloat(cursor.getColumnIndex("spasatelnipodr"));
			inzhpodr=cursor.getFloat(cursor.getColumnIndex("inzhpodr"));
			chimpodr=cursor.getFloat(cursor.getColumnIndex("chimpodr"));
			piropodr=cursor.getFloat(cursor.getColumnIndex("piropodr"));
			pozharpodr=cursor.getFloat(cursor.getColumnIndex("pozharpodr"));
			svyaz=cursor.getFloat(cursor.getColumnIndex("svyaz"));
			matobespech=cursor.getFloat(cursor.getColumnIndex("matobespech"));
            sotrudniky=cursor.getInt(cursor.getColumnIndex("sotrudniky"));
			salaryemergsi=cursor.getInt(cursor.getColumnIndex("salary"));
		}else
        {
            spasatelnipodr=0;
            inzhpodr=0;
            chimpodr=0;
            piropodr=0;
            pozharpodr=0;
            svyaz=0;
            matobespech=0;
			salaryemergsi=0;
			// Zeroed on an empty table so the ecology head count does not leak into emergDrop.
			sotrudniky=0;
        }

		if (cursor != null)
			cursor.close();

        int cost_emergcomm;
		cursor = m_DBHelper.getWritableDatabase().query("currentemergcomm", null, null, null, null, null, null);
		// Defaults to 0 when currentemergcomm has no row.
		cost_emergcomm=0;
		if (cursor != null && cursor.moveToFirst()) {
			//cost
			cost_emergcomm = cursor.getInt(cursor.getColumnIndex("cost"));
		}

		if (cursor != null)
			cursor.close();

        // The only rating drop besides police and army that adds a commission cost. cost_emergcomm
        // enters as a whole int.
        float emergDrop=inzhpodr*950+chimpodr*485
                +piropodr*495+pozharpodr*900+svyaz*625+matobespech*950
                +spasatelnipodr*900+sotrudniky*(salaryemergsi/80)/600+cost_emergcomm;


        float auto,zdputi,velo,lep,voda,svyazinfr,parky;
		cursor = m_DBHelper.getWritableDatabase().query("infrrating", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
			//infrastructure rating

			auto=cursor.getFloat(cursor.getColumnIndex("auto"));
			zdputi=cursor.getFloat(cursor.getColumnIndex("zdputi"));
			velo=cursor.getFloat(cursor.getColumnIndex("velo"));
			lep=cursor.getFloat(cursor.getColumnIndex("lep"));
			voda=cursor.getFloat(cursor.getColumnIndex("voda"));
			// The infrastructure "svyaz" column goes into its own variable, separate from the
			// emergency svyaz used above.
			svyazinfr=cursor.getFloat(cursor.getColumnIndex("svyaz"));
			parky=cursor.getFloat(cursor.getColumnIndex("parky"));
		}else
        {
            auto=0;
            zdputi=0;
            velo=0;
            lep=0;
            voda=0;
            svyazinfr=0;
            parky=0;
        }
		if (cursor != null)
			cursor.close();

		// No staff or salary term here, only the weighted ratings.
		float infrDrop=auto*550+zdputi*900+velo*450+lep*825
                +voda*500+svyazinfr*550+parky*250;

        float energo,voda_,lift,musor,uborka,prydvorova;
		cursor = m_DBHelper.getWritableDatabase().query("housingrating", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
			//housing rating

			energo=cursor.getFloat(cursor.getColumnIndex("energo"));
			// The housing "voda" column is kept apart from the infrastructure voda, which infrDrop
			// has already used.
			voda_=cursor.getFloat(cursor.getColumnIndex("voda"));
			lift=cursor.getFloat(cursor.getColumnIndex("lift"));
			musor=cursor.getFloat(cursor.getColumnIndex("musor"));
			uborka=cursor.getFloat(cursor.getColumnIndex("uborka"));
			prydvorova=cursor.getFloat(cursor.getColumnIndex("prydvorova"));
		}else
        {
			energo=0;
			voda_=0;
			lift=0;
			musor=0;
			uborka=0;
			prydvorova=0;
        }
		if (cursor != null)
			cursor.close();
		float housingDrop=energo*790+voda_*600+lift*360+musor*480
                +uborka*920+prydvorova*890;


        float theatre,cinema,tvorsouz,library,museum,smi,izdaniye;
		cursor = m_DBHelper.getWritableDatabase().query("culturerating", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
			//culture rating

			theatre=cursor.getFloat(cursor.getColumnIndex("theatre"));
			cinema=cursor.getFloat(cursor.getColumnIndex("cinema"));
			tvorsouz=cursor.getFloat(cursor.getColumnIndex("tvorsouz"));
			library=cursor.getFloat(cursor.getColumnIndex("library"));
			museum=cursor.getFloat(cursor.getColumnIndex("museum"));
			smi=cursor.getFloat(cursor.getColumnIndex("smi"));
			izdaniye=cursor.getFloat(cursor.getColumnIndex("izdaniye"));
		}else
        {
			theatre=0;
			cinema=0;
			tvorsouz=0;
			library=0;
			museum=0;
			smi=0;
			izdaniye=0;
        }
		if (cursor != null)
			cursor.close();
		float cultureDrop=theatre*820+cinema*600+tvorsouz*360+library*490
                +museum*570+smi*890+izdaniye*900;


        // The family settings are ints, so each benefit enters the family formula through integer
        // division by 80.
        int firstbaby,secondbaby,thirdbaby,mrot,minpensiya,ageman,agewoman;
		cursor = m_DBHelper.getWritableDatabase().query("family", null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			firstbaby=cursor.getInt(cursor.getColumnIndex("firstbaby"));
			secondbaby=cursor.getInt(cursor.getColumnIndex("secondbaby"));
			thirdbaby=cursor.getInt(cursor.getColumnIndex("thirdbaby"));
			mrot=cursor.getInt(cursor.getColumnIndex("mrot"));
			minpensiya=cursor.getInt(cursor.getColumnIndex("minpensiya"));
			ageman=cursor.getInt(cursor.getColumnIndex("ageman"));
			agewoman=cursor.getInt(cursor.getColumnIndex("agewoman"));
		}else
        {
			firstbaby=0;
			secondbaby=0;
			thirdbaby=0;
			mrot=0;
			minpensiya=0;
			ageman=0;
			agewoman=0;
        }
		if (cursor != null)
			cursor.close();
        int samezhina, pensioneri,trudospos_muj;
        // The int 4 passed to divide is the legacy rounding-mode constant HALF_UP, not a scale, so
        // the quotient keeps the population's own scale. The cast applies before /10, making that
        // an int division. Population 48,400,000 gives 200,000 then 20,000.
        samezhina=(int)Float.parseFloat((m_POPULATION.divide
                (new BigDecimal("242"), 4)).toString())/10;
        // Population 43,000,000 divided this way gives 13,000,000 pensioners after rounding to the
        // population's scale.
        pensioneri=(int)Float.parseFloat((m_POPULATION.divide
                (new BigDecimal("3.3076923076923076923076923076923"), 4)).toString());
        // Population 43,000,000 gives 13,500,000 here. This count feeds both the minpensiya term
        // and the two age terms of familyDrop.
        trudospos_muj=(int)Float.parseFloat((m_POPULATION.divide
                (new BigDecimal("3.1851851851851851851851851851852"), 4)).toString());
        // GetId indexes the per-country tables in MyApplication, both for the reference ages in
        // familyDrop and for the GDP comparison further down.
        StartData startData = new StartData(m_Context);
		// Every term up to the ageman part is pure integer arithmetic, so benefit values below 80
		// contribute 0. Each term is truncated before the float sum. Only the two age terms are
		// float, because of 0.4f and 0.6f. The ageman and agewoman settings are divided by this
		// country's reference ages, then scaled by the working-age estimate.
		float familyDrop=(float)((samezhina*6)*(firstbaby/80)/6000)+(samezhina*3)*(secondbaby/80)/6000+(samezhina)*(thirdbaby/80)/6000
						+(long)pensioneri*(mrot/80)/50000+(long)(minpensiya)/80*trudospos_muj/50000
                        +0.4f*trudospos_muj*ageman/MyApplication.m_AgeMan[startData.GetId()]/10000000
						+0.6f*trudospos_muj*agewoman/MyApplication.m_AgeWoman[startData.GetId()]/10000000;

        float football,tenis,hockey,basketball,biatlon,karate,legkaAtletyka,chess,ganball,voleyball,box,swimming,automoto,bilyard,velosport,
                golf,cybersport,nasttenis,parussport,regby;
        // Declared here but only set after the army rating read, from currentarmycomm.
        int cost_army;
        cursor = m_DBHelper.getWritableDatabase().query("sportrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            //sport rating

            football=cursor.getFloat(cursor.getColumnIndex("football"));
            tenis=cursor.getFloat(cursor.getColumnIndex("tenis"));
            hockey=cursor.getFloat(cursor.getColumnIndex("hockey"));
            basketball=cursor.getFloat(cursor.getColumnIndex("basketball"));
            biatlon=cursor.getFloat(cursor.getColumnIndex("biatlon"));
            karate=cursor.getFloat(cursor.getColumnIndex("karate"));
            legkaAtletyka=cursor.getFloat(cursor.getColumnIndex("legkaatletyka"));
            chess=cursor.getFloat(cursor.getColumnIndex("chess"));
            ganball=cursor.getFloat(cursor.getColumnIndex("ganball"));

            voleyball=cursor.getFloat(cursor.getColumnIndex("voleyball"));
            box=cursor.getFloat(cursor.getColumnIndex("box"));
            swimming=cursor.getFloat(cursor.getColumnIndex("swimming"));
            automoto=cursor.getFloat(cursor.getColumnIndex("automoto"));
            bilyard=cursor.getFloat(cursor.getColumnIndex("bilyard"));
            velosport=cursor.getFloat(cursor.getColumnIndex("velosport"));
            golf=cursor.getFloat(cursor.getColumnIndex("golf"));
            cybersport=cursor.getFloat(cursor.getColumnIndex("cybersport"));
            nasttenis=cursor.getFloat(cursor.getColumnIndex("nasttenis"));
            parussport=cursor.getFloat(cursor.getColumnIndex("parussport"));
            regby=cursor.getFloat(cursor.getColumnIndex("regby"));


        }else
        {
            football=0;
            tenis=0;
            hockey=0;
            basketball=0;
            biatlon=0;
            karate=0;
            legkaAtletyka=0;
            chess=0;
            ganball=0;

            voleyball=0;
            box=0;
            swimming=0;
            automoto=0;
            bilyard=0;
            velosport=0;
            golf=0;
            cybersport=0;
            nasttenis=0;
            parussport=0;
            regby=0;

        }

        if (cursor != null)
            cursor.close();

        // Weighted sum of twenty ratings with no staff term. For example, football 1 and chess 2
        // give 535 + 500 = 1035.
        float sportDrop=football*535+tenis*750+hockey*850
                +basketball*850+biatlon*750+karate*500+legkaAtletyka*400
                +chess*250+ganball*675+voleyball*400
                +box*675+swimming*425+automoto*900+bilyard*490
                +velosport*450+golf*525+cybersport*380
                +nasttenis*490+parussport*990+regby*900;

        float toplivo,electro,chernametall,tctvetnametall,chimichna,machynostroi,
                les,farfor,food,legka,voennyi,medicine;
        cursor = m_DBHelper.getWritableDatabase().query("sciencerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            //science rating

            toplivo=cursor.getFloat(cursor.getColumnIndex("toplivo"));
            electro=cursor.getFloat(cursor.getColumnIndex("electro"));
            chernametall=cursor.getFloat(cursor.getColumnIndex("chernametall"));
            tctvetnametall=cursor.getFloat(cursor.getColumnIndex("tctvetnametall"));
            chimichna=cursor.getFloat(cursor.getColumnIndex("chimichna"));
            machynostroi=cursor.getFloat(cursor.getColumnIndex("machynostroi"));
            les=cursor.getFloat(cursor.getColumnIndex("les"));
            farfor=cursor.getFloat(cursor.getColumnIndex("farfor"));
            food=cursor.getFloat(cursor.getColumnIndex("food"));
            legka=cursor.getFloat(cursor.getColumnIndex("legka"));
            voennyi=cursor.getFloat(cursor.getColumnIndex("voennyi"));
            medicine=cursor.getFloat(cursor.getColumnIndex("medicine"));
        }else
        {
            toplivo=0;
            electro=0;
            chernametall=0;
            tctvetnametall=0;
            chimichna=0;
            machynostroi=0;
            les=0;
            farfor=0;
            food=0;
            legka=0;
            voennyi=0;
            medicine=0;
        }

        if (cursor != null)
            cursor.close();

        // chernametall and les carry the highest weights here, 1200 each.
        float scienceDrop=toplivo*840+electro*480+chernametall*1200
                +tctvetnametall*360+chimichna*570+machynostroi*870+les*1200
                +farfor*945+food*840+legka*900+voennyi*360+medicine*480;

        // The army table supplies both ratings and the army head count and salary.
        cursor = m_DBHelper.getWritableDatabase().query("armyrating", null, null, null, null, null, null);

        // cost_army is declared earlier, with the sport variables.
        int numberarmy,salaryarmy;
        // vnz is later reused by the education block, so armyDrop must be computed before that
        // read.
        float suchoputni,avia,pvo,sso,vms,capelanstvo,pravoporyadok,socpsych,vnz;
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            //army rating

            suchoputni=cursor.getFloat(cursor.getColumnIndex("suchoputni"));
            avia=cursor.getFloat(cursor.getColumnIndex("avia"));
            pvo=cursor.getFloat(cursor.getColumnIndex("pvo"));
            sso=cursor.getFloat(cursor.getColumnIndex("sso"));
            vms=cursor.getFloat(cursor.getColumnIndex("vms"));
            capelanstvo=cursor.getFloat(cursor.getColumnIndex("capelanstvo"));
            pravoporyadok=cursor.getFloat(cursor.getColumnIndex("pravoporyadok"));
            socpsych=cursor.getFloat(cursor.getColumnIndex("socpsych"));
            vnz=cursor.getFloat(cursor.getColumnIndex("vnz"));

            // Head count and salary feed the usual integer salary term in armyDrop.
            numberarmy=cursor.getInt(cursor.getColumnIndex("numberarmy"));
            salaryarmy=cursor.getInt(cursor.getColumnIndex("salaryarmy"));

        }else
        {
            suchoputni=0;
            avia=0;
            pvo=0;
            sso=0;
            vms=0;
            capelanstvo=0;
            pravoporyadok=0;
            socpsych=0;
            vnz=0;
            numberarmy=0;
            salaryarmy=0;
        }
        if (cursor != null)
            cursor.close();


        cursor = m_DBHelper.getWritableDatabase().query("currentarmycomm", null, null, null, null, null, null);
        // Defaults to 0 when currentarmycomm has no row.
        cost_army=0;
        if (cursor != null && cursor.moveToFirst()) {
            //cost

            cost_army=cursor.getInt(cursor.getColumnIndex("cost"));

        }

        if (cursor != null)
            cursor.close();
        // Uses the army value of vnz, which the education read below overwrites. numberarmy 3000
        // and salaryarmy 240 add 3000*3/600 = 15, plus the whole commission cost.
        float armyDrop=suchoputni*650+avia*635+pvo*665
                +sso*450+vms*685+capelanstvo*345+pravoporyadok*515
                +socpsych*450+vnz*900+numberarmy*(salaryarmy/80)/600+cost_army;
        // No vnz declaration here: education reuses the army local, safe only because armyDrop is
        // already computed.
        float  doshkolne,zagalne,seredne,stypendii,vneshkolnoe,books;
        cursor = m_DBHelper.getWritableDatabase().query("educationrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            //educationrating

            vnz=cursor.getFloat(cursor.getColumnIndex("vnz"));
            seredne=cursor.getFloat(cursor.getColumnIndex("seredne"));
            zagalne=cursor.getFloat(cursor.getColumnIndex("zagalne"));
            doshkolne=cursor.getFloat(cursor.getColumnIndex("doshkolne"));
            stypendii=cursor.getFloat(cursor.getColumnIndex("stypendii"));
            books=cursor.getFloat(cursor.getColumnIndex("books"));
            vneshkolnoe=cursor.getFloat(cursor.getColumnIndex("vneshkolnoe"));


        }else
        {
            vnz=0;
            seredne=0;
            zagalne=0;
            doshkolne=0;
            stypendii=0;
            books=0;
            vneshkolnoe=0;

        }

        if (cursor != null)
            cursor.close();

        // stypendii has the largest weight of any education item, 1500.
        float educationDrop=vnz*1100+seredne*1300+zagalne*780+doshkolne*400+stypendii*1500
                +books*1150+vneshkolnoe*350;

        float  liky,poliklinika,bolnitsa,sanatorii,vakcyny,rak,tuberkuloz,tools;
        cursor = m_DBHelper.getWritableDatabase().query("healthrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            //health rating

            liky=cursor.getFloat(cursor.getColumnIndex("liky"));
            poliklinika=cursor.getFloat(cursor.getColumnIndex("poliklinika"));
            bolnitsa=cursor.getFloat(cursor.getColumnIndex("bolnitsa"));
            sanatorii=cursor.getFloat(cursor.getColumnIndex("sanatorii"));
            vakcyny=cursor.getFloat(cursor.getColumnIndex("vakcyny"));
            rak=cursor.getFloat(cursor.getColumnIndex("rak"));
            tuberkuloz=cursor.getFloat(cursor.getColumnIndex("tuberkuloz"));
            tools=cursor.getFloat(cursor.getColumnIndex("tools"));



        }else
        {
            liky=0;
            poliklinika=0;
            bolnitsa=0;
            sanatorii=0;
            vakcyny=0;
            rak=0;
            tuberkuloz=0;
            tools=0;


        }

        if (cursor != null)
            cursor.close();

        // No staff term, only the eight weighted ratings.
        float healthDrop=liky*1450+poliklinika*900+bolnitsa*1150+sanatorii*800
                +vakcyny*545+rak*850+tuberkuloz*900+tools*1050;

        float  sud,turma,notariat,procuratura,pravgram,control,otchet,freehelp;
        cursor = m_DBHelper.getWritableDatabase().query("justicerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            //justice rating

            sud=cursor.getFloat(cursor.getColumnIndex("sud"));
            turma=cursor.getFloat(cursor.getColumnIndex("turma"));
            notariat=cursor.getFloat(cursor.getColumnIndex("notariat"));
            procuratura=cursor.getFloat(cursor.getColumnIndex("procuratura"));
            pravgram=cursor.getFloat(cursor.getColumnIndex("pravgram"));
            control=cursor.getFloat(cursor.getColumnIndex("control"));
            otchet=cursor.getFloat(cursor.getColumnIndex("otchet"));
            freehelp=cursor.getFloat(cursor.getColumnIndex("freehelp"));


        }else
        {
            sud=0;
            turma=0;
            notariat=0;
            procuratura=0;
            pravgram=0;
            control=0;
            otchet=0;
            freehelp=0;


        }

        if (cursor != null)
            cursor.close();

        // Plain weighted sum of eight justice ratings.
        float justiceDrop=sud*625+turma*725+notariat*375+procuratura*475
                +pravgram*625+control*640+otchet*650+freehelp*475;

        //work rating
        float sluzhbaz,helptrud,discriminat,invalid,deti,POP_work;
        // Benefit size, duration and the last setting are ints, while the other work values are
        // floats.
        int size_benifits,duration_benefits,prodolzhytelnost;

        cursor = m_DBHelper.getWritableDatabase().query("workrating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            sluzhbaz=cursor.getFloat(cursor.getColumnIndex("sluzhbaz"));
            helptrud=cursor.getFloat(cursor.getColumnIndex("helptrud"));
            discriminat=cursor.getFloat(cursor.getColumnIndex("discriminat"));
            invalid=cursor.getFloat(cursor.getColumnIndex("invalid"));
            deti=cursor.getFloat(cursor.getColumnIndex("deti"));
            // POP_work comes from the table's "control" column and is weighted 800 in workDrop.
            POP_work=cursor.getFloat(cursor.getColumnIndex("control"));
            size_benifits=cursor.getInt(cursor.getColumnIndex("razmerposob"));
            duration_benefits=cursor.getInt(cursor.getColumnIndex("dlitelposob"));
            prodolzhytelnost=cursor.getInt(cursor.getColumnIndex("prodolzhytelnost"));

        }else
        {
            sluzhbaz=0;
            helptrud=0;
            discriminat=0;
            invalid=0;
            deti=0;
            POP_work=0;
            size_benifits=0;
            duration_benefits=0;
            prodolzhytelnost=0;
        }

        if (cursor != null)
            cursor.close();

        // Rating part only. The population-based benefit terms are added below.
        float workDrop=sluzhbaz*700+helptrud*800+discriminat*425+invalid*450
                +deti*490+POP_work*800;
        // Uses the same HALF_UP rounding-mode argument as the family counts. Population 33,000,000
        // gives 1,000,000 respondents.
        float respondents=Float.parseFloat((m_POPULATION.divide
                (new BigDecimal("33"), 4)).toString());
        // Population 33,000,000 gives about 1,609,756 unemployed.
        float unemployed=Float.parseFloat((m_POPULATION.divide
                (new BigDecimal("20.5"), 4)).toString());
        // The first term truncates size_benifits/80 as ints, but the second multiplies by the
        // float respondents first, so nothing truncates there. With 1,000,000 respondents and size
        // 200, the first term gives 2*1e6/600 ≈ 3333. With duration 6, the second gives
        // 6*2.5e6/40000 = 375.
        workDrop=workDrop+(size_benifits/80)*respondents/600
                +duration_benefits*(respondents*size_benifits/80)/40000
                +unemployed*prodolzhytelnost/50000;

        //Secure rating
        float  razvedka,kontrrazvedka,terror,kryptografia,podgkadrov,voenrazvedka,promshpion,itrazv;
        // Agent count and salary feed the usual integer salary term.
        int numberagent,salaryagent;

        cursor = m_DBHelper.getWritableDatabase().query("securerating", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            razvedka=cursor.getFloat(cursor.getColumnIndex("razvedka"));
            kontrrazvedka=cursor.getFloat(cursor.getColumnIndex("kontrrazvedka"));
            terror=cursor.getFloat(cursor.getColumnIndex("terror"));
            kryptografia=cursor.getFloat(cursor.getColumnIndex("kryptografia"));
            podgkadrov=cursor.getFloat(cursor.getColumnIndex("podgkadrov"));
            voenrazvedka=cursor.getFloat(cursor.getColumnIndex("voenrazvedka"));
            promshpion=cursor.getFloat(cursor.getColumnIndex("promshpion"));
            itrazv=cursor.getFloat(cursor.getColumnIndex("itrazv"));
            numberagent=cursor.getInt(cursor.getColumnIndex("numberagent"));
            salaryagent=cursor.getInt(cursor.getColumnIndex("salaryagent"));

        }else
        {
            razvedka=0;
            kontrrazvedka=0;
            terror=0;
            kryptografia=0;
            podgkadrov=0;
            voenrazvedka=0;
            promshpion=0;
            itrazv=0;
            numberagent=0;
            salaryagent=0;
        }

        if (cursor != null)
            cursor.close();

        // numberagent 500 and salaryagent 400 add 500*5/600 = 4 after int truncation.
        float secureDrop=razvedka*550+kontrrazvedka*490+terror*400+kryptografia*380
                +podgkadrov*515+voenrazvedka*600+promshpion*535+itrazv*675
                +numberagent*(salaryagent/80)/600;

        //Foreign Affairs rating
        float foreignpolicy,dipvidnosyny,worldpravo,worlddii,contact,consul;
        // Built up below as one flag per country, unless a saved string replaces it.
        String statusposolstva="";
        int sotrudniky_inos,salary_inos;
        cursor = m_DBHelper.getWritableDatabase().query("forreignaffairs", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount()>0 && cursor.moveToFirst()) {
            foreignpolicy=cursor.getFloat(cursor.getColumnIndex("foreignpolicy"));
            dipvidnosyny=cursor.getFloat(cursor.getColumnIndex("dipvidnosyny"));
            worldpravo=cursor.getFloat(cursor.getColumnIndex("worldpravo"));
            worlddii=cursor.getFloat(cursor.getColumnIndex("worlddii"));
            contact=cursor.getFloat(cursor.getColumnIndex("contact"));
            consul=cursor.getFloat(cursor.getColumnIndex("consul"));

            // Foreign-affairs staff are kept in their own variables, separate from the shared
            // sotrudniky above.
            sotrudniky_inos=cursor.getInt(cursor.getColumnIndex("sotrudniky"));
            salary_inos=cursor.getInt(cursor.getColumnIndex("salary"));

        }else
        {
            foreignpolicy=0;
            dipvidnosyny=0;
            worldpravo=0;
            worlddii=0;
            contact=0;
            consul=0;
            sotrudniky_inos=0;
            salary_inos=0;
        }

        if (cursor != null)
            cursor.close();

        // The embassy bonus is added on top of this value further down.
        float foreignDrop=foreignpolicy*550+dipvidnosyny*350+worldpravo*450+worlddii*315
                +contact*325+consul*315+sotrudniky_inos*(salary_inos/80)/600;

        //Default statuses: 1 for every country with a lower GDP per capita than ours
        for (int i=0;i< 163;i++) {
            // Compares per-capita GDP, value times 1e9 over the parsed population, of this country
            // against country i. Each m_Population entry must parse as a float, and both arrays
            // need at least 163 entries. The test is strict, so this country's own index and any
            // tie give "0".
            if ((MyApplication.m_VVP[startData.GetId()]*1e9f/Float.parseFloat(MyApplication.m_Population[startData.GetId()]))>
              (MyApplication.m_VVP[i]*1e9f/Float.parseFloat(MyApplication.m_Population[i])))
            {
                statusposolstva+="1";
            }
            else
            {
                statusposolstva+="0";
            }
            // Omits the separator after the last index, giving 163 flags joined by 162 commas.
            if (i<162) {
                statusposolstva+=",";
            }
        }

        //Saved embassy statuses replace the defaults
        cursor = m_DBHelper.getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
        // A saved row replaces the whole default string, even if it lists a different number of
        // countries.
        if (cursor != null && cursor.moveToFirst()) {
            statusposolstva=cursor.getString(cursor.getColumnIndex("statusposolstva"));

        }

        if (cursor != null)
            cursor.close();
        // getString returns null for an SQL NULL value. In that case no embassy bonus is added.
        if (statusposolstva!=null) {
            String arrStatus[] = statusposolstva.split(",");
            for (String anArrStatus : arrStatus) {
                // Every token must parse as an integer, or parseInt throws and AllCost is not
                // updated. Only tokens equal to 1 count, each adding 500. For example, "1,0,1"
                // adds 1000.
                int status = Integer.parseInt(anArrStatus);
                if (status == 1)
                    foreignDrop += 500;
            }
        }

        //********Adding all elements

        AllCost=policeDrop+energyDrop+ecologyDrop+emergDrop+infrDrop+housingDrop
        +cultureDrop+familyDrop+sportDrop+scienceDrop+armyDrop+educationDrop
        +healthDrop+justiceDrop+workDrop+secureDrop+foreignDrop;

	}
    /**
     * Depends on the AllCost left by the last UpdatePopularity call. A larger total gives a
     * smaller coefficient.
     */
    public float GetCurrentKoffForRating()
    {
        // The slope is 1.6e-7 per unit of cost, worked in double and cast back. AllCost 250,000
        // gives 0.0731 - 0.04 = 0.0331.
        float result=(float)(0.0731f-Math.pow(10,-7)*1.6f*AllCost);
        // Clamps the result to [0.005, 0.05]. Any AllCost up to 144,375, including the 0 from
        // never running UpdatePopularity, gives 0.05. Any AllCost from 425,625 up gives 0.005.
        if (result>0.05f){
            result=0.05f;
        }else
        {
            if (result<0.005f){
                result=0.005f;
            }
        }


        return(result);
    }

}
