Interviews:
	Esmerelda -> west3
	The Wizard -> wizard3
Article:
article3
Description:
The Witch of the West was seen over the city, writing in smoke across the sky.
