package alviRix.io.vcp.command;

import java.util.Arrays;

/**
 * Class de support des commandes standard.
 */
public abstract class Command {
    // Caracteres speciaux
	protected final byte ZERO = (byte) 0x00;
    /**
     * Frame layout: STX, frame number, command, size high byte, size low byte, data bytes,
     * checksum, ETX.
     */
    protected final byte STX = (byte) 0x02;
    protected final byte ETX = (byte) 0x03;
    protected final byte SPACE_CAR = (byte) 0x20;
    protected final byte PATCH_TYPE_2 = (byte) 0x01;
    protected final byte PLAYLIST_TYPE = (byte) 0x02;

    // Commandes
	protected final byte READ_COPYRIGHT_COMMAND = (byte) 0x00;
	protected final byte READ_GENERAL_PARAMETERS_COMMAND = (byte) 0x01;
	protected final byte WRITE_GENERAL_PARAMETERS_COMMAND = (byte) 0x02;
	protected final byte READ_PATCH_COMMAND = (byte) 0x03;
	protected final byte READ_PLAYLIST_COMMAND = (byte) 0x03;
	protected final byte WRITE_PATCH_COMMAND = (byte) 0x04;
	protected final byte WRITE_PLAYLIST_COMMAND = (byte) 0x04;
	protected final byte REBOOT_COMMAND = (byte) 0x05;
    protected final byte WRITE_256_BYTES_PAGE_COMMAND = (byte) 0xF1;
    protected final byte READ_END_OF_WRITE_COMMAND = (byte) 0xF2;

    // Taille minimum du buffer
    protected final byte minimumTxBufferSize = 7;
    /**
     * Seven framing bytes surround the data: five header bytes before it, and the checksum and ETX
     * after it.
     */
    protected final byte minimumRxBufferSize = 7;
	
    /**
     * Le numero de trame.
     */
    protected int numeroDeTrame;
     protected byte commande;
     
    /**
     * Les donnees de trame.
     */
    protected byte[] txData;
    
    /**
     * Buffer d'´mission.
     */
    protected byte[] txBuffer;

    /**
     * Buffer de reception.
     */
    protected byte[] rxBuffer;


    /**
     * Taille de la commande d'´mission.
     */
    protected int commandSize;

    /**
     * Taille de la reponse de la commande.
     * 
     * Utiliser pour la cr´ation du buffer
     * de reception.
     */
    protected int responseSize;

    
    /**
     * Encode une valeur de type Booleen en adequation
     * avec le protocole.
     * 
     * @param value
     * 
     * @return Valeur du boolean sur 1 byte
     */
    protected byte encodeBooleanValue(boolean value)
    {
    	if (value)
    	{
    		return 1;
    	}
    	else
    	{
    		return 0;
    	}
    }
    
    /**
     * Methode qui permet d'obtenir un buffer de la taille demandee, initialise ´ 0
     * @param bufferSize taille du buffer
     * @return le buffer demande
     */
    protected byte[] getNewBuffer(int bufferSize)
    {
    	byte[] buffer = new byte[bufferSize];
    	for(int i = 0; i < buffer.length; i++)
    		buffer[i] = ZERO;
    	return buffer;
    }
    
    /** 
     * M´thode qui permet d'obtenir un tableau de deux bytes pour les tailles de donn´es
     * @param size la taille
     * @return un tableau de valeurs contenant la taille sous la forme data1 = byte de poids fort et data0 = byte de poids faible
     */
    protected byte[] getDataSizeAsArray(int size)
    {
    	byte[] bSize = new byte[2];
    	// Split into index 1 for the high byte and index 0 for the low byte; for example, 300
    	// gives [1]=1 and [0]=44. Values above 65535 lose their upper bits.
    	bSize[1] = (byte)(size / 256);
    	bSize[0] = (byte)(size % 256);
    	return bSize;
    }
    
    /**
     * M´thode qui permet de calculer le checksum du buffer d'´mission
     * @return le checksum correpondant
     */
    protected byte getTxBufferChecksum()
    {
    	// A byte sum that wraps modulo 256.
    	byte checksum = 0x00;
    	for(int i = 0; i < txBuffer.length; i++)
    	{
    		checksum += txBuffer[i];
    	}
    	return checksum;
    }
    
    /**
     * M´thode pour g´rer les defauts de la reponse.
     * 
     * @param cmdResponse Objet de r´ponse
     */
    protected void checkCommandResponse(CommandResponse cmdResponse)
    {  
    	if(rxBuffer != null)
    	{
    		// The checksum flag is set before the status check, so both reach the response object.
    		cmdResponse.isCheckSumError(!isCheckSumOk());
    		
	    	int rxDataLength = this.getRxBufferDataLength();
	    	// A reply carrying exactly one data byte is read as a status code for the response.
	    	if (rxDataLength == 1)
	    	{
	    		byte rxData = this.getRxData()[0];
	    		cmdResponse.setResponseType(rxData);
	    	}
    	}
    }
    
    
    /**
     * M´thode qui permet d'obtenir le buffer d'´mission contenant le format d'une trame pour le protocole.
     * @return le buffer
     */
    public byte[] getTxBuffer()
    {
    	int size = 0;
    	if(txData != null)
    		size = txData.length;
    	txData = getTxData();
    	byte[] dataSize = this.getDataSizeAsArray(size);
    	
    	txBuffer = getNewBuffer(minimumTxBufferSize + size);
    	
    	txBuffer[0] = STX;
        txBuffer[1] = (byte)numeroDeTrame;
        txBuffer[2] = commande;
        txBuffer[3] = dataSize[1];
        txBuffer[4] = dataSize[0];
        
        for(int i = 0; i < size; i++)
        	txBuffer[5 + i] = txData[i];
        
        // Computed while this slot and the ETX slot are still zero, so the sum covers only STX
        // through the last data byte.
        txBuffer[5 + size] = getTxBufferChecksum();
        txBuffer[6 + size] = ETX;
        
        return txBuffer;
    }

    
    /**
     * M´thode qui permet d'obtenir le buffer de reception correpondant au format de reponse au protocole avec
     * sa taille par d´faut.
     * @return le buffer de reponse
     */
    public byte[] getRxBuffer()
    {
    	// Transceiver uses only the length of this zeroed buffer, reading that many bytes.
    	// responseSize is therefore the full frame length, framing bytes included.
    	return getNewBuffer(responseSize);
    }
    
    
    /**
     * Méthode qui permet de définir le buffer de reçeption.
     * @param buffer les données reçues
     */
    public void setRxBuffer(byte[] buffer)
    {
    	rxBuffer = buffer;
    }

    
    /**
     * Méthode qui permet de connaitre la taille des données du buffer de reçeption à partir des données de taille des données dans le buffer de réception
     * @return la taille des données
     */
    public int getRxBufferDataLength()
    {
    	// The masks avoid sign extension; for example, bytes 0x01 and 0x2C give 300.
    	int length = (rxBuffer[3] & 0xFF) << 8;
    	length += rxBuffer[4] & 0xFF;
    	return length;
    }
    
    /**
     * Méthode qui permet d'obtenir les données du buffer de reception
     * @return  les données du buffer de réception
     */
    public byte[] getRxData()
    {
    	// Takes bytes from index 5 up to the checksum, sized by responseSize rather than by the
    	// length field in the reply.
    	return Arrays.copyOfRange(rxBuffer, 5, responseSize - 2);
    }
    
    /**
     * M´thode qui permet de v´rifier le checksum re?u par rapport aux donn´es re?ues en comparant l'octet de checksum re?u ´ la donn´e du checksum calcul´ avec les autres donn´es.
     * @return vrai si le checksum correspond
     */
    public boolean isCheckSumOk()
    {
    	byte rxChecksum = rxBuffer[responseSize - 2];
    	int checksum = 0;
    	// Sums the header and data in an int and compares only the low byte; for example, a sum of
    	// 0x1A3 matches a checksum byte of 0xA3.
    	for(int i = 0; i < responseSize - 2; i++)
    	{
    		checksum += rxBuffer[i];
    	}
    	if((byte)(rxChecksum & 0xFF) == (byte)(checksum & 0xFF))
    		return true;
    	else
    		return false;
    }
		
	/**
	 * M´thode abstraite pour la mise en place de la commande, doit obligatoirement ´tre sp´cifi´e dans une classe. Est utilis´e dans la methode getTxbuffer.
	 * @return le tableau d'octets correpondant aux donnees de la trame en excluant la taille, le numero de trame, et le checksum
	 */
	public abstract byte[] getTxData();

	/**
	 * M´thode abstraite du passage d'un parametre pour la mise en place de la commande.
	 * Est utilis´e pour passer des parametres supplementaires ou des objets qui permettront ´ la classe correspondant ´ une commande de trouver les param´tres ´ utiliser pour la construction des donn´es de trame
	 * @param parameter
	 */
	public abstract void setCommandParameter(Object parameter);

	/**
	 * M´thode abstraite restituant une objet de r´ponse correspondant ´ la commande.
	 * @return l'objet de r´ponse
	 */
	public abstract CommandResponse getCommandResponse();

	/**
	 * Set le numero de sequence de la trame.
	 * 
	 * @param numero Num´o de sequence.
	 */
	public void setNumeroDeTrame(int numero)
	{
		// Sent as a single byte, so only the low eight bits reach the frame.
		numeroDeTrame = numero;
	}
}
