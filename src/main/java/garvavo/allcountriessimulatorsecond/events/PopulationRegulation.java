/*
 * Turns spending settings stored in the database reached through DBHelper into one popularity
 * score. UpdatePopulation must run first. It reads the first row of each spending table and of the
 * commission and staff tables, then folds each group into one of the seventeen m_Cost_ fields. It
 * uses fixed per-column weights and, for social policy and work, the population given to the
 * constructor. GivePopularity then only reads those fields: it scales each cost, shifts it by 235,
 * clamps it to plus or minus 300 and sums the terms. A missing row leaves its inputs at zero, so
 * that area then contributes only its remaining parts.
 */
package garvavo.allcountriessimulatorsecond.events;

import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * Holds one population figure and, once UpdatePopulation has run, one float cost per spending
 * area. Every call to UpdatePopulation assigns each cost field afresh, so nothing carries over
 * from an earlier call.
 */
public class PopulationRegulation
{
	/**
	 * Passed to DBHelper.getInstance and to StartData, whose id indexes the MyApplication
	 * per-country arrays.
	 */
	private final Context m_Context;
	/**
	 * Every query in UpdatePopulation goes through this helper's writable database and opens a new
	 * cursor.
	 */
	private DBHelper m_DBHelper;
	
	//Population
	private final BigDecimal m_POPULATION;
	
	//Full Costs
	private float m_Cost_Police;
	/**
	 * These cost fields, like the police one above, stay 0 until UpdatePopulation runs, and
	 * GivePopularity reads them without any check.
	 */
	private float m_Cost_Energy;
	private float m_Cost_Ecology;
	private float m_Cost_GSCHS;
	private float m_Cost_Infrastructure;
	private float m_Cost_ZHKCH;
	private float m_Cost_Culture;
	private float m_Cost_SocPol;
	private float m_Cost_Sport;
	private float m_Cost_Science;
	private float m_Cost_Army;
	private float m_Cost_Education;
	private float m_Cost_Health;
	private float m_Cost_Justice;
	private float m_Cost_Work;
	private float m_Cost_SecurityService;
	private float m_Cost_MID;
	
	/**
	 * Reads no tables here; all database work is left to UpdatePopulation.
	 */
	public PopulationRegulation(Context in_Context, BigDecimal in_Population) 
	{
		m_Context = in_Context;
		m_DBHelper = DBHelper.getInstance(m_Context);
		// Used as the dividend in the social policy and work divisions. divide(divisor, 4) rounds
		// half up and keeps this value's scale, so a population with scale 0 gives whole-number
		// quotients.
		m_POPULATION = in_Population;	//totalPopulation
	}
	
	/////////////***$$$----- /Upgrade Statistics ------$$$***/////////////
	public void UpdatePopulation()
	{
		//Police
		Cursor cursor = m_DBHelper.getWritableDatabase().query("police", null, null, null, null, null, null);
		// The ratings default to zero, so an empty police table still leaves the commission and
		// salary parts of the police cost.
		float fcrime = 0;
		float fpatrol = 0;
		float fpretrial = 0;
		float fspecial = 0;
		float fspecialpurpose = 0;
		float fproprietary = 0;
		float fpresident = 0;
		float fsecurity = 0;
		// Only the first row is read and any further rows are ignored. getColumnIndex must find
		// each named column for the getFloat calls to succeed.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) 
		{
			fcrime = cursor.getFloat(cursor.getColumnIndex("crime"));
			fpatrol = cursor.getFloat(cursor.getColumnIndex("patrol"));
			fpretrial = cursor.getFloat(cursor.getColumnIndex("pretrial"));
			fsecurity = cursor.getFloat(cursor.getColumnIndex("security"));
			fspecial = cursor.getFloat(cursor.getColumnIndex("special"));
			fspecialpurpose = cursor.getFloat(cursor.getColumnIndex("specialpurpose"));
			fpresident = cursor.getFloat(cursor.getColumnIndex("president"));
			fproprietary = cursor.getFloat(cursor.getColumnIndex("proprietary"));
		}
		// Closed whether or not a row was found, before the next query opens another cursor.
		if (cursor != null)
		{
			cursor.close();
		}
		
		// Each commission table supplies one cost value that is added to its area unweighted.
		int guardcomm = 0;
		Cursor cursor4 = m_DBHelper.getWritableDatabase().query("currentguardcomm", null, null, null, null, null, null);
		if (cursor4 != null && cursor4.moveToFirst()) 
		{
			guardcomm = cursor4.getInt(cursor4.getColumnIndex("cost"));
		}
		if (cursor4 != null)
		{
			cursor4.close();
		}
		
		int policecomm = 0;
		Cursor cursor5 = m_DBHelper.getWritableDatabase().query("currentpolicecomm", null, null, null, null, null, null);
		if (cursor5 != null && cursor5.moveToFirst()) 
		{
			policecomm = cursor5.getInt(cursor5.getColumnIndex("cost"));
		}
		if (cursor5 != null)
		{
			cursor5.close();
		}	
		
		int numberpolice = 0;
		int numberguard = 0;
		int salarypolice = 0;
		int salaryguard = 0;
		
		Cursor cursor6 = m_DBHelper.getWritableDatabase().query("policeoffice", null, null, null, null, null, null);
		if (cursor6 != null && cursor6.moveToFirst()) 
		{
			numberpolice = cursor6.getInt(cursor6.getColumnIndex("numberpolice"));
			numberguard = cursor6.getInt(cursor6.getColumnIndex("numberguard"));
			salarypolice = cursor6.getInt(cursor6.getColumnIndex("salarypolice"));
			salaryguard = cursor6.getInt(cursor6.getColumnIndex("salaryguard"));
		}
		if (cursor6 != null)
		{
			cursor6.close();
		}
		
		// Each rating is multiplied by a fixed price. For example, fpatrol 2 with every other
		// rating at 0 gives 1200.
		m_Cost_Police = fpretrial*360+
			            fpatrol*600+
						fsecurity*480+
						fspecial*570+
						fspecialpurpose*870+
						fpresident*900+
						fproprietary*945+
						fcrime*840;
		m_Cost_Police = m_Cost_Police + guardcomm;
		m_Cost_Police = m_Cost_Police + policecomm;
		// Both divisions are int divisions, so the term is truncated twice. Salary 1000 gives
		// 1000/80 = 12, and 5000 police then give 60000/600 = 100. Any salary below 80 adds
		// nothing.
		m_Cost_Police = m_Cost_Police + (numberpolice*(salarypolice/80))/600;
		m_Cost_Police = m_Cost_Police + (numberguard*(salaryguard/80))/600;
		
		//Energy
		float aes_popul = 0;
		float ges_popul = 0;
		float tes_popul = 0;
		float ses_popul = 0;
		float ves_popul = 0;
		float securityproizvodstvo = 0;
		float securityobjest = 0;
		int numbersotrudniky = 0;
		int salary = 0;
		
		// Same first-row pattern as the police table, except that the staff count comes from the
		// sotrudniky column of this same row.
		Cursor cursor3 = m_DBHelper.getWritableDatabase().query("energyrating", null, null, null, null, null, null);
		if (cursor3 != null && cursor3.getCount() > 0 && cursor3.moveToFirst()) 
		{
			aes_popul = cursor3.getFloat(cursor3.getColumnIndex("aes"));
			ges_popul = cursor3.getFloat(cursor3.getColumnIndex("ges"));
			tes_popul = cursor3.getFloat(cursor3.getColumnIndex("tes"));
			ses_popul = cursor3.getFloat(cursor3.getColumnIndex("ses"));
			ves_popul = cursor3.getFloat(cursor3.getColumnIndex("ves"));
			securityproizvodstvo = cursor3.getFloat(cursor3.getColumnIndex("securityproizvodstvo"));
			securityobjest = cursor3.getFloat(cursor3.getColumnIndex("securityobjest"));
			numbersotrudniky = cursor3.getInt(cursor3.getColumnIndex("sotrudniky"));
			salary = cursor3.getInt(cursor3.getColumnIndex("salary"));
		}
		if (cursor3 != null)
		{
			cursor3.close();
		}
		// Seven weighted ratings. Energy has no commission term, only the truncated staff wage
		// term added next.
		m_Cost_Energy = (495*aes_popul + 425*ges_popul + 410*tes_popul + 300*ses_popul + 325*ves_popul + 385*securityproizvodstvo + 375*securityobjest);
		m_Cost_Energy = m_Cost_Energy + (numbersotrudniky*(salary/80))/600;


		
		//Ecology
		float a2 = 0;
		float a3 = 0;
		float a4 = 0;
		float a5 = 0;
		float a6 = 0;
		float a7 = 0;
		float a8 = 0;
		float a9 = 0;
		float aa10 = 0;
		int idsotrudniky10 = 0;
		int salary10 = 0;
		
		// The ecology staff count and salary share the row with its ratings and are truncated the
		// same way as police salaries.
		Cursor cursor9 = m_DBHelper.getWritableDatabase().query("ecologyrating", null, null, null, null, null, null);
		if (cursor9 != null && cursor9.getCount() > 0 && cursor9.moveToFirst()) 
		{
			a2 = cursor9.getFloat(cursor9.getColumnIndex("vidchody"));
			a3 = cursor9.getFloat(cursor9.getColumnIndex("licenziya"));
			a4 = cursor9.getFloat(cursor9.getColumnIndex("zabrudnenyaair"));
			a5 = cursor9.getFloat(cursor9.getColumnIndex("roslyny"));
			a6 = cursor9.getFloat(cursor9.getColumnIndex("tvaryny"));
			a7 = cursor9.getFloat(cursor9.getColumnIndex("zapovidnyky"));
			a8 = cursor9.getFloat(cursor9.getColumnIndex("vidtvorenyavody"));
			a9 = cursor9.getFloat(cursor9.getColumnIndex("rozvytokvody"));
			aa10 = cursor9.getFloat(cursor9.getColumnIndex("nadry"));
			idsotrudniky10 = cursor9.getInt(cursor9.getColumnIndex("sotrudniky"));
			salary10 = cursor9.getInt(cursor9.getColumnIndex("salary"));
		}
		if (cursor9 != null)
		{
			cursor9.close();
		}
		// With every rating at 1 the weighted part is 5685, before the staff term is added.
		m_Cost_Ecology = (575*a2 + 500*a3 + 700*a4 + 480*a5 + 750*a6 + 630*a7 + 800*a8 + 500*a9 + 750*aa10);
		m_Cost_Ecology = m_Cost_Ecology + (idsotrudniky10*(salary10/80))/600;

		
		//GCHS
		float a11 = 0;
		float a12 = 0;
		float a13 = 0;
		float a14 = 0;
		float a15 = 0;
		float a16 = 0;
		float a17 = 0;
		int idsotrudniky18 = 0;
		int salary18 = 0;
		
		// Emergency ratings, staff and salary come from one row; the matching commission value is
		// read separately below.
		Cursor cursor12 = m_DBHelper.getWritableDatabase().query("emergsitrating", null, null, null, null, null, null);
		if (cursor12 != null && cursor12.getCount() > 0 && cursor12.moveToFirst()) 
		{
			a11 = cursor12.getFloat(cursor12.getColumnIndex("spasatelnipodr"));
			a12 = cursor12.getFloat(cursor12.getColumnIndex("inzhpodr"));
			a13 = cursor12.getFloat(cursor12.getColumnIndex("chimpodr"));
			a14 = cursor12.getFloat(cursor12.getColumnIndex("piropodr"));
			a15 = cursor12.getFloat(cursor12.getColumnIndex("pozharpodr"));
			a16 = cursor12.getFloat(cursor12.getColumnIndex("svyaz"));
			a17 = cursor12.getFloat(cursor12.getColumnIndex("matobespech"));
			idsotrudniky18 = cursor12.getInt(cursor12.getColumnIndex("sotrudniky"));
			salary18 = cursor12.getInt(cursor12.getColumnIndex("salary"));
		}
		if (cursor12 != null)
		{
			cursor12.close();
		}
		int emergcomm = 0;
		// The commission cost comes from its own table and is added after the staff wage term.
		Cursor cursor13 = m_DBHelper.getWritableDatabase().query("currentemergcomm", null, null, null, null, null, null);
		if (cursor13 != null && cursor13.moveToFirst()) 
		{
			emergcomm = cursor13.getInt(cursor13.getColumnIndex("cost"));
		}
		if (cursor13 != null)
		{
			cursor13.close();
		}
		m_Cost_GSCHS = (950*a12 + 485*a13 + 495*a14 + 900*a15 + 625*a16 + 950*a17 + 900*a11);
		m_Cost_GSCHS = m_Cost_GSCHS + (idsotrudniky18*(salary18/80))/600;
		m_Cost_GSCHS = m_Cost_GSCHS + emergcomm;
		
		
		//Infrastructure
		float b1 = 0;
		float b2 = 0;
		float b3 = 0;
		float b4 = 0;
		float b5 = 0;
		float b8 = 0;
		float b9 = 0;
		
		// Only fixed weights apply to infrastructure; there is no staff or commission term.
		Cursor cursor18 = m_DBHelper.getWritableDatabase().query("infrrating", null, null, null, null, null, null);
		if (cursor18 != null && cursor18.getCount() > 0 && cursor18.moveToFirst()) 
		{
			b1 = cursor18.getFloat(cursor18.getColumnIndex("auto"));
			b2 = cursor18.getFloat(cursor18.getColumnIndex("zdputi"));
			b3 = cursor18.getFloat(cursor18.getColumnIndex("velo"));
			b4 = cursor18.getFloat(cursor18.getColumnIndex("lep"));
			b5 = cursor18.getFloat(cursor18.getColumnIndex("voda"));
			b8 = cursor18.getFloat(cursor18.getColumnIndex("svyaz"));
			b9 = cursor18.getFloat(cursor18.getColumnIndex("parky"));
		}
		if (cursor18 != null)
		{
			cursor18.close();
		}
		// With every rating at 1 the cost is 4025.
		m_Cost_Infrastructure = (550*b1 + 900*b2 + 450*b3 + 825*b4 + 500*b5 + 550*b8 + 250*b9);
		
		//ZHKCH
		float c1 = 0;
		float c2 = 0;
		float c3 = 0;
		float c4 = 0;
		float c5 = 0;
		float c6 = 0;
		
		Cursor cursor20 = m_DBHelper.getWritableDatabase().query("housingrating", null, null, null, null, null, null);
		if (cursor20 != null && cursor20.getCount() > 0 && cursor20.moveToFirst()) 
		{
			c1= cursor20.getFloat(cursor20.getColumnIndex("energo"));
			c2 = cursor20.getFloat(cursor20.getColumnIndex("voda"));
			c3 = cursor20.getFloat(cursor20.getColumnIndex("lift"));
			c4 = cursor20.getFloat(cursor20.getColumnIndex("musor"));
			c5 = cursor20.getFloat(cursor20.getColumnIndex("uborka"));
			c6 = cursor20.getFloat(cursor20.getColumnIndex("prydvorova"));
		}
		if (cursor20 != null)
		{
			cursor20.close();
		}
		// With every rating at 1 the cost is 4040.
		m_Cost_ZHKCH = (790*c1 + 600*c2 + 360*c3 + 480*c4 + 920*c5 + 890*c6);
		
		//Culture
		float csk1 = 0;
		float csk2 = 0;
		float csk3 = 0;
		float csk4 = 0;
		float csk5 = 0;
		float csk6 = 0;
		float csk7 = 0;
		
		Cursor cursor22 = m_DBHelper.getWritableDatabase().query("culturerating", null, null, null, null, null, null);
		if (cursor22 != null && cursor22.getCount() > 0 && cursor22.moveToFirst()) 
		{
			csk1= cursor22.getFloat(cursor22.getColumnIndex("theatre"));
			csk2 = cursor22.getFloat(cursor22.getColumnIndex("cinema"));
			csk3 = cursor22.getFloat(cursor22.getColumnIndex("tvorsouz"));
			csk4 = cursor22.getFloat(cursor22.getColumnIndex("library"));
			csk5 = cursor22.getFloat(cursor22.getColumnIndex("museum"));
			csk6 = cursor22.getFloat(cursor22.getColumnIndex("smi"));
			csk7 = cursor22.getFloat(cursor22.getColumnIndex("izdaniye"));
		}
		if (cursor22 != null)
		{
			cursor22.close();
		}
		// With every rating at 1 the cost is 4630.
		m_Cost_Culture = (820*csk1 + 600*csk2 + 360*csk3 + 490*csk4 + 570*csk5 + 890*csk6 + 900*csk7);
		
		//SocPol
		int SP1 = 0;
		int SP2 = 0;
		int SP3 = 0;
		int SP4 = 0;
		int SP5 = 0;
		int SP6 = 0;
		int SP7 = 0;
		
		// Read as ints without a getCount check; moveToFirst returns false on an empty cursor, so
		// the result matches the other sections.
		Cursor cursor24 = m_DBHelper.getWritableDatabase().query("family", null, null, null, null, null, null);
		if (cursor24 != null && cursor24.moveToFirst())
		{
			SP1 = cursor24.getInt(cursor24.getColumnIndex("firstbaby"));
			SP2 = cursor24.getInt(cursor24.getColumnIndex("secondbaby"));
			SP3 = cursor24.getInt(cursor24.getColumnIndex("thirdbaby"));
			SP4 = cursor24.getInt(cursor24.getColumnIndex("mrot"));
			SP5 = cursor24.getInt(cursor24.getColumnIndex("minpensiya"));
			SP6 = cursor24.getInt(cursor24.getColumnIndex("ageman"));
			SP7 = cursor24.getInt(cursor24.getColumnIndex("agewoman"));
		}
		if (cursor24 != null)
		{
			cursor24.close();
		}
		
		// The cast binds to socpol1 before /10, so this is int division. A population of 1000000
		// at scale 0 gives the quotient 4132, so soc1 = 413.
		BigDecimal um1 = new BigDecimal("242"); //Семьи с детьмии и без
		BigDecimal bigsoc1 = m_POPULATION.divide(um1, 4);
		// Passing the quotient through its string into a float keeps only about seven significant
		// digits, so large populations are rounded here.
		float socpol1 = Float.parseFloat(bigsoc1.toString());
		int soc1 = (int)socpol1/10;
		
		// A population of 1000000 at scale 0 gives 302325.58, rounded half up to 302326, which
		// becomes soc2.
		BigDecimal um2 = new BigDecimal("3.3076923076923076923076923076923"); //МРОТ
		BigDecimal bigsoc2 = m_POPULATION.divide(um2, 4);
		float socpol2 = Float.parseFloat(bigsoc2.toString());
		int soc2 = (int)socpol2;
		
		// A population of 1000000 at scale 0 gives 313953.49, rounded to 313953, which becomes
		// soc3.
		BigDecimal um3 = new BigDecimal("3.1851851851851851851851851851852"); //Пенсия
		BigDecimal bigsoc3 = m_POPULATION.divide(um3, 4);
		float socpol3 = Float.parseFloat(bigsoc3.toString());
		int soc3 = (int)socpol3;
		
		// These terms are int arithmetic until assigned: SPn/80 truncates and each product is
		// divided before conversion to float. soc1 413 and SP1 8000 give 413*6*100/6000 = 41.
		m_Cost_SocPol = (soc1*6*(SP1/80)/6000);
		m_Cost_SocPol = m_Cost_SocPol + (soc1*3*(SP2/80)/6000);
		m_Cost_SocPol = m_Cost_SocPol + (soc1*(SP3/80)/6000);
		// soc2 is widened to long so the product is computed in 64 bits before dividing. 302326
		// with SP4 16000 gives 302326*200/50000 = 1209.
		m_Cost_SocPol = m_Cost_SocPol + ((long)soc2*(SP4/80)/50000);
		// The long cast applies to SP5/80, which is already truncated, so the multiplication by
		// soc3 and the division by 50000 run in long.
		m_Cost_SocPol = m_Cost_SocPol + ((long)(SP5/80)*soc3/50000);
		// The same sd id is used here and in the per-capita GDP comparison of the MID section.
		StartData sd = new StartData(m_Context);
		// These two terms are float. SP6 and SP7 are divided by this country's entries in m_AgeMan
		// and m_AgeWoman. A setting equal to that entry adds 0.4f*soc3/10000000, about 0.0126 for
		// soc3 313953.
		m_Cost_SocPol = m_Cost_SocPol + (0.4f*soc3*SP6/MyApplication.m_AgeMan[sd.GetId()]/10000000);
		m_Cost_SocPol = m_Cost_SocPol + (0.6f*soc3*SP7/MyApplication.m_AgeWoman[sd.GetId()]/10000000);
		
		//Sport
		float d1 = 0;
		float d2 = 0;
		float d3 = 0;
		float d4 = 0;
		float d5 = 0;
		float d6 = 0;
		float d7 = 0;
		float d8 = 0;
		float d9 = 0;
		float d10 = 0;
		float d11 = 0;
		float d12 = 0;
		float d13 = 0;
		float d14 = 0;
		float d15 = 0;
		float d16 = 0;
		float d17 = 0;
		float d18 = 0;
		float d19 = 0;
		float d20 = 0;
		
		// Twenty sport ratings from one row, each weighted below; sport has no staff or commission
		// term.
		Cursor cursor27 = m_DBHelper.getWritableDatabase().query("sportrating", null, null, null, null, null, null);
		if (cursor27 != null && cursor27.getCount() > 0 && cursor27.moveToFirst()) 
		{
			d1 = cursor27.getFloat(cursor27.getColumnIndex("football"));
			d2 = cursor27.getFloat(cursor27.getColumnIndex("tenis"));
			d3 = cursor27.getFloat(cursor27.getColumnIndex("hockey"));
			d4 = cursor27.getFloat(cursor27.getColumnIndex("basketball"));
			d5 = cursor27.getFloat(cursor27.getColumnIndex("biatlon"));
			d6 = cursor27.getFloat(cursor27.getColumnIndex("karate"));
			d7 = cursor27.getFloat(cursor27.getColumnIndex("legkaatletyka"));
			d8 = cursor27.getFloat(cursor27.getColumnIndex("chess"));
			d9 = cursor27.getFloat(cursor27.getColumnIndex("ganball"));
			d10 = cursor27.getFloat(cursor27.getColumnIndex("voleyball"));
			d11 = cursor27.getFloat(cursor27.getColumnIndex("box"));
			d12 = cursor27.getFloat(cursor27.getColumnIndex("swimming"));
			d13 = cursor27.getFloat(cursor27.getColumnIndex("automoto"));
			d14 = cursor27.getFloat(cursor27.getColumnIndex("bilyard"));
			d15 = cursor27.getFloat(cursor27.getColumnIndex("velosport"));
			d16 = cursor27.getFloat(cursor27.getColumnIndex("golf"));
			d17 = cursor27.getFloat(cursor27.getColumnIndex("cybersport"));
			d18 = cursor27.getFloat(cursor27.getColumnIndex("nasttenis"));
			d19 = cursor27.getFloat(cursor27.getColumnIndex("parussport"));
			d20 = cursor27.getFloat(cursor27.getColumnIndex("regby"));
		}
		if (cursor27 != null)
		{
			cursor27.close();
		}
		// With every rating at 1 the cost is 12185.
		m_Cost_Sport = (535*d1 + 750*d2 + 850*d3 + 850*d4 + 750*d5 + 500*d6 + 400*d7 + 250*d8 + 675*d9 + 400*d10
				+ 675*d11 + 425*d12 + 900*d13 + 490*d14 + 450*d15 + 525*d16 + 380*d17 + 490*d18 + 990*d19 + 900*d20);
		
		//Science
		float e1 = 0;
		float e2 = 0;
		float e3 = 0;
		float e4 = 0;
		float e5 = 0;
		float e6 = 0;
		float e7 = 0;
		float e8 = 0;
		float e9 = 0;
		float e10 = 0;
		float e11 = 0;
		float e12 = 0;
		
		Cursor cursor29 = m_DBHelper.getWritableDatabase().query("sciencerating", null, null, null, null, null, null);
		if (cursor29 != null && cursor29.getCount() > 0 && cursor29.moveToFirst()) 
		{
			e1 = cursor29.getFloat(cursor29.getColumnIndex("toplivo"));
			e2 = cursor29.getFloat(cursor29.getColumnIndex("electro"));
			e3 = cursor29.getFloat(cursor29.getColumnIndex("chernametall"));
			e4 = cursor29.getFloat(cursor29.getColumnIndex("tctvetnametall"));
			e5 = cursor29.getFloat(cursor29.getColumnIndex("chimichna"));
			e6 = cursor29.getFloat(cursor29.getColumnIndex("machynostroi"));
			e7 = cursor29.getFloat(cursor29.getColumnIndex("les"));
			e8 = cursor29.getFloat(cursor29.getColumnIndex("farfor"));
			e9 = cursor29.getFloat(cursor29.getColumnIndex("food"));
			e10 = cursor29.getFloat(cursor29.getColumnIndex("legka"));
			e11 = cursor29.getFloat(cursor29.getColumnIndex("voennyi"));
			e12 = cursor29.getFloat(cursor29.getColumnIndex("medicine"));
		}
		if (cursor29 != null)
		{
			cursor29.close();
		}
		// With every rating at 1 the cost is 9045.
		m_Cost_Science = (840*e1 + 480*e2 + 1200*e3 + 360*e4 + 570*e5 + 870*e6 + 1200*e7 + 945*e8 + 840*e9 + 900*e10 + 360*e11 + 480*e12);
		
		//Army
		float f1 = 0;
		float f2 = 0;
		float f3 = 0;
		float f4 = 0;
		float f5 = 0;
		float f6 = 0;
		float f7 = 0;
		float f8 = 0;
		float f9 = 0;
		
		int numbersoldiers = 0;
		int salaryarmy = 0;
		
		// Unlike the police section, the army staff count and salary come from the same row as its
		// ratings.
		Cursor cursor32 = m_DBHelper.getWritableDatabase().query("armyrating", null, null, null, null, null, null);
		if (cursor32 != null && cursor32.getCount() > 0 && cursor32.moveToFirst()) 
		{
			f1 = cursor32.getFloat(cursor32.getColumnIndex("suchoputni"));
			f2 = cursor32.getFloat(cursor32.getColumnIndex("avia"));
			f3 = cursor32.getFloat(cursor32.getColumnIndex("pvo"));
			f4 = cursor32.getFloat(cursor32.getColumnIndex("sso"));
			f5 = cursor32.getFloat(cursor32.getColumnIndex("vms"));
			f6 = cursor32.getFloat(cursor32.getColumnIndex("capelanstvo"));
			f7 = cursor32.getFloat(cursor32.getColumnIndex("pravoporyadok"));
			f8 = cursor32.getFloat(cursor32.getColumnIndex("socpsych"));
			f9 = cursor32.getFloat(cursor32.getColumnIndex("vnz"));
			
			numbersoldiers = cursor32.getInt(cursor32.getColumnIndex("numberarmy"));
			salaryarmy = cursor32.getInt(cursor32.getColumnIndex("salaryarmy"));
		}
		if (cursor32 != null)
		{
			cursor32.close();
		}
		
		int armycomm = 0;
		Cursor cursor33 = m_DBHelper.getWritableDatabase().query("currentarmycomm", null, null, null, null, null, null);
		if (cursor33 != null && cursor33.moveToFirst()) 
		{
			armycomm = cursor33.getInt(cursor33.getColumnIndex("cost"));
		}
		if (cursor33 != null)
		{
			cursor33.close();
		}
		
		// Ratings come first, then the truncated salary term, then the commission value. All three
		// parts are added, so their order does not change the total.
		m_Cost_Army = (650*f1 + 635*f2 + 665*f3 + 450*f4 + 685*f5 + 345*f6 + 515*f7 + 450*f8 + 900*f9);		
		m_Cost_Army = m_Cost_Army + (numbersoldiers*(salaryarmy/80))/600;
		m_Cost_Army = m_Cost_Army + armycomm;
		
		//Education
		float g1 = 0;
		float g2 = 0;
		float g3 = 0;
		float g4 = 0;
		float g5 = 0;
		float g6 = 0;
		float g7 = 0;
		
		Cursor cursor36 = m_DBHelper.getWritableDatabase().query("educationrating", null, null, null, null, null, null);
		
		if (cursor36 != null && cursor36.getCount() > 0 && cursor36.moveToFirst()) 
		{
			g1 = cursor36.getFloat(cursor36.getColumnIndex("vnz"));
			g2 = cursor36.getFloat(cursor36.getColumnIndex("seredne"));
			g3 = cursor36.getFloat(cursor36.getColumnIndex("zagalne"));
			g4 = cursor36.getFloat(cursor36.getColumnIndex("doshkolne"));
			g5 = cursor36.getFloat(cursor36.getColumnIndex("stypendii"));
			g6 = cursor36.getFloat(cursor36.getColumnIndex("books"));
			g7 = cursor36.getFloat(cursor36.getColumnIndex("vneshkolnoe"));
		}
		if (cursor36 != null)
		{
			cursor36.close();
		}
		// With every rating at 1 the cost is 6580.
		m_Cost_Education = (1100*g1 + 1300*g2 + 780*g3 + 400*g4 + 1500*g5 + 1150*g6 + 350*g7);
		
		//Health
		float h1 = 0;
		float h2 = 0;
		float h3 = 0;
		float h4 = 0;
		float h5 = 0;
		float h6 = 0;
		float h7 = 0;
		float h8 = 0;
		
		Cursor cursor38 = m_DBHelper.getWritableDatabase().query("healthrating", null, null, null, null, null, null);
		
		if (cursor38 != null && cursor38.getCount() > 0 && cursor38.moveToFirst()) 
		{
			h1 = cursor38.getFloat(cursor38.getColumnIndex("liky"));
			h2 = cursor38.getFloat(cursor38.getColumnIndex("poliklinika"));
			h3 = cursor38.getFloat(cursor38.getColumnIndex("bolnitsa"));
			h4 = cursor38.getFloat(cursor38.getColumnIndex("sanatorii"));
			h5 = cursor38.getFloat(cursor38.getColumnIndex("vakcyny"));
			h6 = cursor38.getFloat(cursor38.getColumnIndex("rak"));
			h7 = cursor38.getFloat(cursor38.getColumnIndex("tuberkuloz"));
			h8 = cursor38.getFloat(cursor38.getColumnIndex("tools"));
		}
		if (cursor38 != null)
		{
			cursor38.close();
		}
		
		// With every rating at 1 the cost is 7645.
		m_Cost_Health = (1450*h1 + 900*h2 + 1150*h3 + 800*h4 + 545*h5 + 850*h6 + 900*h7 + 1050*h8);
		
		//Justice
		float i1 = 0;
		float i2 = 0;
		float i3 = 0;
		float i4 = 0;
		float i5 = 0;
		float i6 = 0;
		float i7 = 0;
		float i8 = 0;
		
		Cursor cursor40 = m_DBHelper.getWritableDatabase().query("justicerating", null, null, null, null, null, null);
		if (cursor40 != null && cursor40.getCount() > 0 && cursor40.moveToFirst()) 
		{
			i1 = cursor40.getFloat(cursor40.getColumnIndex("sud"));
			i2 = cursor40.getFloat(cursor40.getColumnIndex("turma"));
			i3 = cursor40.getFloat(cursor40.getColumnIndex("notariat"));
			i4 = cursor40.getFloat(cursor40.getColumnIndex("procuratura"));
			i5 = cursor40.getFloat(cursor40.getColumnIndex("pravgram"));
			i6 = cursor40.getFloat(cursor40.getColumnIndex("control"));
			i7 = cursor40.getFloat(cursor40.getColumnIndex("otchet"));
			i8 = cursor40.getFloat(cursor40.getColumnIndex("freehelp"));
		}
		if (cursor40 != null)
		{
			cursor40.close();
		}
		
		// With every rating at 1 the cost is 4590.
		m_Cost_Justice = (625*i1 + 725*i2 + 375*i3 + 475*i4 + 625*i5 + 640*i6 + 650*i7 + 475*i8);
		
		//Work
		float k1 = 0;
		float k2 = 0;
		float k3 = 0;
		float k4 = 0;
		float k5 = 0;
		float k6 = 0;
		int k7 = 0;
		int k8 = 0;
		int k9 = 0;

		// k7, k8 and k9 are read as ints. They enter the cost through population-based terms, not
		// fixed weights.
		Cursor cursor42 = m_DBHelper.getWritableDatabase().query("workrating", null, null, null, null, null, null);
		if (cursor42 != null && cursor42.getCount() > 0 && cursor42.moveToFirst()) 
		{
			k1 = cursor42.getFloat(cursor42.getColumnIndex("sluzhbaz"));
			k2 = cursor42.getFloat(cursor42.getColumnIndex("helptrud"));
			k3 = cursor42.getFloat(cursor42.getColumnIndex("discriminat"));
			k4 = cursor42.getFloat(cursor42.getColumnIndex("invalid"));
			k5 = cursor42.getFloat(cursor42.getColumnIndex("deti"));
			k6 = cursor42.getFloat(cursor42.getColumnIndex("control"));
			k7 = cursor42.getInt(cursor42.getColumnIndex("razmerposob"));
			k8 = cursor42.getInt(cursor42.getColumnIndex("dlitelposob"));
			k9 = cursor42.getInt(cursor42.getColumnIndex("prodolzhytelnost"));
		}
		if (cursor42 != null)
		{
			cursor42.close();
		}
		
		m_Cost_Work = (700*k1 + 800*k2 + 425*k3 + 450*k4 + 490*k5 + 800*k6);
		// socpol4 and socpol5 are the population divided by 33 and by 20.5, converted to float.
		// For 1000000 at scale 0 they are 30303 and 48780.
		BigDecimal um4 = new BigDecimal("33");
		BigDecimal bigsoc4 = m_POPULATION.divide(um4, 4);
		float socpol4 = Float.parseFloat(bigsoc4.toString());
		
		BigDecimal um5 = new BigDecimal("20.5");
		BigDecimal bigsoc5 = m_POPULATION.divide(um5, 4);
		float socpol5 = Float.parseFloat(bigsoc5.toString());
		
		// k7/80 is int division before it meets the float socpol4, so a k7 below 80 adds nothing
		// here; the next line divides by 80f and keeps the fraction. With k7 8000, k8 6, k9 12 the
		// three terms are 5050.5, about 454.5 and about 11.7.
		m_Cost_Work = m_Cost_Work + (k7/80)*socpol4/600;
		m_Cost_Work = m_Cost_Work + (k8*(socpol4*k7/80f)/40000);
		m_Cost_Work = m_Cost_Work + (socpol5*k9)/50000;
		
		//Security/Intelligence Service
		float l1 = 0;
		float l2 = 0;
		float l3 = 0;
		float l4 = 0;
		float l5 = 0;
		float l6 = 0;
		float l7 = 0;
		float l8 = 0;
		int l9 = 0;
		int l10 = 0;
		
		// Security ratings and the agent count and salary come from one row; the agent wage term
		// is truncated like the others.
		Cursor cursor53 = m_DBHelper.getWritableDatabase().query("securerating", null, null, null, null, null, null);
		if (cursor53 != null && cursor53.getCount() > 0 && cursor53.moveToFirst()) 
		{
			l1= cursor53.getFloat(cursor53.getColumnIndex("razvedka"));
			l2 = cursor53.getFloat(cursor53.getColumnIndex("kontrrazvedka"));
			l3 = cursor53.getFloat(cursor53.getColumnIndex("terror"));
			l4 = cursor53.getFloat(cursor53.getColumnIndex("kryptografia"));
			l5 = cursor53.getFloat(cursor53.getColumnIndex("podgkadrov"));
			l6 = cursor53.getFloat(cursor53.getColumnIndex("voenrazvedka"));
			l7 = cursor53.getFloat(cursor53.getColumnIndex("promshpion"));
			l8 = cursor53.getFloat(cursor53.getColumnIndex("itrazv"));
			
			l9 = cursor53.getInt(cursor53.getColumnIndex("numberagent"));
			l10 = cursor53.getInt(cursor53.getColumnIndex("salaryagent"));
		}
		if (cursor53 != null)
		{
			cursor53.close();
		}
		
		m_Cost_SecurityService = (550*l1 + 490*l2 + 400*l3 + 380*l4 + 515*l5 + 600*l6 + 535*l7 + 675*l8);
		// The number of agents times salary/80, truncated and divided by 600, added after the
		// eight weighted ratings.
		m_Cost_SecurityService = m_Cost_SecurityService + (l9*(l10/80))/600;
		
		//MID
		float m1 = 0;
		float m2 = 0;
		float m3 = 0;
		float m4 = 0;
		float m5 = 0;
		float m6 = 0;
		int m7 = 0;
		int m8 = 0;
		
		// The staff count and salary for this area come from the same row as its six ratings.
		Cursor cursor61 = m_DBHelper.getWritableDatabase().query("forreignaffairs", null, null, null, null, null, null);
		if (cursor61 != null && cursor61.getCount() > 0 && cursor61.moveToFirst()) 
		{
			m1 = cursor61.getFloat(cursor61.getColumnIndex("foreignpolicy"));
			m2 = cursor61.getFloat(cursor61.getColumnIndex("dipvidnosyny"));
			m3 = cursor61.getFloat(cursor61.getColumnIndex("worldpravo"));
			m4 = cursor61.getFloat(cursor61.getColumnIndex("worlddii"));
			m5 = cursor61.getFloat(cursor61.getColumnIndex("contact"));
			m6 = cursor61.getFloat(cursor61.getColumnIndex("consul"));
			m7 = cursor61.getInt(cursor61.getColumnIndex("sotrudniky"));
			m8 = cursor61.getInt(cursor61.getColumnIndex("salary"));
		}
		if (cursor61 != null)
		{
			cursor61.close();
		}
		m_Cost_MID = (550*m1 + 350*m2 + 450*m3 + 315*m4 + 325*m5 + 315*m6);
		m_Cost_MID = m_Cost_MID + (m7*(m8/80))/600;
		
		// This cursor stays open while the default status string is built and is closed
		// afterwards. Only the statusposolstva value of its first row is used.
		Cursor cursor62 = m_DBHelper.getWritableDatabase().query("forreignaffairssecond", null, null, null, null, null, null);
		
		float statuspol = 0;
		 // Default embassy status: 1 for each country with a lower GDP per capita than ours
		 String ourcondition = "";
		 // Builds one flag for each of 163 indices into the MyApplication country arrays. Each GDP
		 // is multiplied by 1e9 and divided by the parsed population. This country's own index
		 // gives equal values and so gets 0.
		 for (int mb3 = 0; mb3 < 163; mb3++)
		 {
			 
			 if ((MyApplication.m_VVP[sd.GetId()]*1000000000f)/Float.parseFloat(MyApplication.m_Population[sd.GetId()]) 
					 > (MyApplication.m_VVP[mb3]*1000000000f)/Float.parseFloat(MyApplication.m_Population[mb3]))
			 {
				 // Appending the int 1 to a String adds the character 1.
				 ourcondition += 1; 
			 }
			 else
			 {
				 ourcondition += 0;
			 }
			 
			 // Commas go only between entries, so the string holds 163 values and 162 commas with
			 // no trailing separator.
			 if (mb3 < 162)
			 {
				 ourcondition += ",";
			 }
		 }
		// A stored row replaces the computed default entirely; the default survives only when the
		// table has no row.
		if (cursor62 != null && cursor62.moveToFirst())
		{
			ourcondition = cursor62.getString(cursor62.getColumnIndex("statusposolstva"));
		 }
		if (cursor62 != null)
		{
		 cursor62.close();
		}
		
		 // Guards against a null value from the cursor; in that case no embassy cost is added.
		 if (ourcondition != null)
		 {
		 // Each piece must parse as an integer or Integer.parseInt throws NumberFormatException.
		 // Each piece equal to 1 adds a flat 500, so 40 flags add 20000.
		 String condition[] = ourcondition.split(",");
			 for (String str: condition) 
			 {
				 statuspol = Integer.parseInt(str);
				 if (statuspol == 1)
				 {
					 m_Cost_MID = m_Cost_MID + 500;
				 }
			 } 
		 }	 
	}
	
	/////////////***$$$----- /Population ------$$$***/////////////
	public float GivePopularity()
	{
		// Reads the costs as UpdatePopulation last set them. Before any update every cost is 0, so
		// each term is -235 and the result is -3995.
		float Popularity = 0;
		
		// Each area maps cost to cost times its own factor minus 235, clamped to the range -300 to
		// 300. For police the term is 0 at a cost of about 23459 and reaches 300 at about 53407; a
		// cost of 50000 gives about 265.9.
		float Vid_police = m_Cost_Police * 0.010017406f - 235;
		if(Vid_police > 300)
		{
			Vid_police = 300;
		}
		else if(Vid_police < -300)
		{
			Vid_police = -300;
		}
		Popularity += Vid_police;
		
		// The larger factor makes energy's term reach 0 at a cost of only about 6518.
		float Vid_energy = m_Cost_Energy * 0.036054466f - 235;
		if(Vid_energy > 300)
		{
			Vid_energy = 300;
		}
		else if(Vid_energy < -300)
		{
			Vid_energy = -300;
		}
		Popularity += Vid_energy;
		
		float Vid_ecology = m_Cost_Ecology * 0.019512870f - 235;
		if(Vid_ecology > 300)
		{
			Vid_ecology = 300;
		}
		else if(Vid_ecology < -300)
		{
			Vid_ecology = -300;
		}
		Popularity += Vid_ecology;
		
		float Vid_GSCHS = m_Cost_GSCHS * 0.018039342f - 235;
		if(Vid_GSCHS > 300)
		{
			Vid_GSCHS = 300;
		}
		else if(Vid_GSCHS < -300)
		{
			Vid_GSCHS = -300;
		}
		Popularity += Vid_GSCHS;
		
		float Vid_Infrastructure = m_Cost_Infrastructure * 0.028448928f - 235;
		if(Vid_Infrastructure > 300)
		{
			Vid_Infrastructure = 300;
		}
		else if(Vid_Infrastructure < -300)
		{
			Vid_Infrastructure = -300;
		}
		Popularity += Vid_Infrastructure;
		
		float Vid_ZHKCH = m_Cost_ZHKCH * 0.027141482f - 235;
		if(Vid_ZHKCH > 300)
		{
			Vid_ZHKCH = 300;
		}
		else if(Vid_ZHKCH < -300)
		{
			Vid_ZHKCH = -300;
		}
		Popularity += Vid_ZHKCH;
		
		float Vid_Culture = m_Cost_Culture * 0.022964170f - 235;
		if(Vid_Culture > 300)
		{
			Vid_Culture = 300;
		}
		else if(Vid_Culture < -300)
		{
			Vid_Culture = -300;
		}
		Popularity += Vid_Culture;
		
		// The social policy terms above are small int-truncated amounts, so this term stays near
		// -235 unless the settings are large.
		float Vid_SocPol = m_Cost_SocPol * 0.011618157f  - 235;
		if(Vid_SocPol > 300)
		{
			Vid_SocPol = 300;
		}
		else if(Vid_SocPol < -300)
		{
			Vid_SocPol = -300;
		}
		Popularity += Vid_SocPol;
		
		float Vid_Sport = m_Cost_Sport * 0.010101191f - 235;
		if(Vid_Sport > 300)
		{
			Vid_Sport = 300;
		}
		else if(Vid_Sport < -300)
		{
			Vid_Sport = -300;
		}
		Popularity += Vid_Sport;
		
		float Vid_Science = m_Cost_Science * 0.012470978f - 235;
		if(Vid_Science > 300)
		{
			Vid_Science = 300;
		}
		else if(Vid_Science < -300)
		{
			Vid_Science = -300;
		}
		Popularity += Vid_Science;
		
		float Vid_Army = m_Cost_Army * 0.010159966f - 235;
		if(Vid_Army > 300)
		{
			Vid_Army = 300;
		}
		else if(Vid_Army < -300)
		{
			Vid_Army = -300;
		}
		Popularity += Vid_Army;
		
		float Vid_Education = m_Cost_Education * 0.019368133f - 235;
		if(Vid_Education > 300)
		{
			Vid_Education = 300;
		}
		else if(Vid_Education < -300)
		{
			Vid_Education = -300;
		}
		Popularity += Vid_Education;
		
		float Vid_Health = m_Cost_Health * 0.015128755f - 235;
		if(Vid_Health > 300)
		{
			Vid_Health = 300;
		}
		else if(Vid_Health < -300)
		{
			Vid_Health = -300;
		}
		Popularity += Vid_Health;
		
		float Vid_Justice = m_Cost_Justice * 0.025520362f - 235;
		if(Vid_Justice > 300)
		{
			Vid_Justice = 300;
		}
		else if(Vid_Justice < -300)
		{
			Vid_Justice = -300;
		}
		Popularity += Vid_Justice;
		
		// Work has the smallest factor, so its term reaches 0 only at a cost of about 60125.
		float Vid_Work = m_Cost_Work * 0.003908505f  - 235;
		if(Vid_Work > 300)
		{
			Vid_Work = 300;
		}
		else if(Vid_Work < -300)
		{
			Vid_Work = -300;
		}
		Popularity += Vid_Work;
		
		float Vid_SecurityService = m_Cost_SecurityService * 0.021506196f - 235;
		if(Vid_SecurityService > 300)
		{
			Vid_SecurityService = 300;
		}
		else if(Vid_SecurityService < -300)
		{
			Vid_SecurityService = -300;
		}
		Popularity += Vid_SecurityService;
		
		// Each embassy flag adds 500 to the cost and so about 7.2 to this term, until the clamp at
		// 300 is reached.
		float Vid_MID = m_Cost_MID * 0.014395099f - 235;
		if(Vid_MID > 300)
		{
			Vid_MID = 300;
		}
		else if(Vid_MID < -300)
		{
			Vid_MID = -300;
		}
		Popularity += Vid_MID;
		
		// With seventeen terms each clamped to the range -300 to 300, the result always lies
		// between -5100 and 5100.
		return Popularity;
	}
}
