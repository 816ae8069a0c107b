/*
 * Formats values by short names. Number-like strings go through StringUtils.adicionarMascara with
 * one of the '#' patterns below, and dates go through DateUtils with a chosen pattern. Both
 * methods lower-case the name first and return null for a name they do not know.
 */
package br.com.obtatec.megazord.pterodactyl;

import br.com.obtatec.util.DateUtils;
import br.com.obtatec.util.StringUtils;

import java.util.Date;

public class Mascaras {

    //#  #  #  .  #  #  #  .  #  #  #  -  #  #
    public static String cpfMask = "###.###.###-##";
    //#  #  .  #  #  #  .  #  #  #  /  #  #  #  #  -  #  #
    public static String cnpjMask = "##.###.###/####-##";
    //#  #  .  #  #  #  -  #  #  #
    public static String cepMask = "##.###-###";
    //(  #  #  )  ' '  #  #  #  #  -  #  #  #  #
    public static String phoneMask = "(##) ####-####";
    /**
     * Neither of the two simple phone masks has an area code.
     */
    public static String simplePhoneMask = "####-####";
    public static String newSimplePhoneMask = "#####-####";
    
    public static String newPhoneMask="(##) #####-####";
    
    /**
     * The name is matched ignoring case. "full" joins day, month name and year with the literal
     * word "de", which the pattern quotes.
     */
    public static String mascaraData(String nomeMascara, Date date) {
        nomeMascara = nomeMascara.toLowerCase();
        if(nomeMascara.equals("month"))
            return DateUtils.format(date, "MM");
        else if(nomeMascara.equals("day"))
            return DateUtils.format(date, "dd");
        else if(nomeMascara.equals("year"))
            return DateUtils.format(date, "yyyy");
        else if(nomeMascara.equals("fullmonth"))
            return DateUtils.format(date, "MMMM");
        else if(nomeMascara.equals("full"))
            return DateUtils.format(date, "dd 'de' MMMM 'de' yyyy");
        return null;
    }
    
    /**
     * The length check counts every character of valor, punctuation included. Under "phone", a
     * 9-character value gets "#####-####". Under "dddphone", an 11-character value gets "(##)
     * #####-####", while 10 or fewer characters get the shorter mask.
     */
    public static String adicionarMascaraPorNome(String nomeMascara, String valor) {
        nomeMascara = nomeMascara.toLowerCase();
        if(nomeMascara.equals("cpf"))
            return StringUtils.adicionarMascara(valor, cpfMask);
        else if(nomeMascara.equals("cnpj"))
            return StringUtils.adicionarMascara(valor, cnpjMask);
        else if(nomeMascara.equals("phone"))
            return StringUtils.adicionarMascara(valor, valor.length()>8?newSimplePhoneMask:simplePhoneMask);
        else if(nomeMascara.equals("dddphone"))
            return StringUtils.adicionarMascara(valor, valor.length()>10?newPhoneMask:phoneMask);
        else if(nomeMascara.equals("cep"))
            return StringUtils.adicionarMascara(valor, cepMask);
        return null;
    }
    
}
